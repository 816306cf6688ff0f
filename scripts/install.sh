#!/usr/bin/env bash
# Installs what the build needs (aapt, framework-res, fonts) and Redmine, as root on Debian 12, if missing.
set -euo pipefail
pkgs="aapt android-framework-res fonts-freefont-ttf redmine redmine-sqlite thin"
if ! dpkg -s $pkgs >/dev/null 2>&1; then
  apt-get update -qq
  printf '%s\n' 'redmine redmine/instances/default/dbconfig-install boolean true' \
                'redmine redmine/instances/default/database-type select sqlite3' | debconf-set-selections
  LANG=C DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends $pkgs >/dev/null
fi
