#!/usr/bin/env bash
# One command: installs what the build needs (aapt, framework-res, fonts, Redmine), starts the local
# Redmine, builds the app and runs the Robolectric tests against it, then stops Redmine.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
scripts/redmine.sh start
trap 'scripts/redmine.sh stop' EXIT
mvn -B -q --no-transfer-progress test
