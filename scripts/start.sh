#!/usr/bin/env bash
# Starts the app as its host would: installs what is missing, builds the app, starts the local Redmine,
# launches the manifest's launcher activity under Robolectric (src/test/java/com/velvovex/redmine/AppHost.kt)
# and prints what each screen the app opens shows. REDMINE_LOGIN=1 also logs in with the URL and admin key
# of target/redmine/redmine.env and prints the screen that opens then. Redmine is stopped at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
scripts/redmine.sh start
trap 'scripts/redmine.sh stop' EXIT
rm -f target/app-screens.txt
if ! mvn -B -q --no-transfer-progress test -Dtest=AppHost >target/start.log 2>&1; then
  tail -40 target/start.log
  exit 1
fi
cat target/app-screens.txt
