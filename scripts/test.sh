#!/usr/bin/env bash
# One command: installs what the build needs (aapt, framework-res, fonts, Redmine), starts the local
# Redmine, builds the app and runs the Robolectric tests against it, then stops Redmine.
set -euo pipefail
cd "$(dirname "$0")/.."
pkgs="aapt android-framework-res fonts-freefont-ttf redmine redmine-sqlite thin"
if ! dpkg -s $pkgs >/dev/null 2>&1; then
  apt-get update -qq
  printf '%s\n' 'redmine redmine/instances/default/dbconfig-install boolean true' \
                'redmine redmine/instances/default/database-type select sqlite3' | debconf-set-selections
  LANG=C DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends $pkgs >/dev/null
fi
scripts/redmine.sh start
trap 'scripts/redmine.sh stop' EXIT
mvn -B -q --no-transfer-progress test
