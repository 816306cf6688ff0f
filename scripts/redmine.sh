#!/usr/bin/env bash
# Local Redmine 5.0 (Debian packages redmine, redmine-sqlite, thin) on 127.0.0.1 for the app's tests and runs.
# In front of it, on REDMINE_PORT (default 3000), the stand-in for the plugins stock Redmine lacks
# (stubs/redmine-plugins/server.py): it serves the CRM, checklist and push-subscription endpoints and hands
# every other request to Redmine, which listens on REDMINE_INTERNAL_PORT (default REDMINE_PORT + 10000).
#   scripts/redmine.sh start   install if missing, seed both, start both, wait; writes target/redmine/redmine.env
#   scripts/redmine.sh stop    stop both by their pids
# redmine.env holds REDMINE_URL (the stand-in), ADMIN_API_KEY and DEV_API_KEY; the tests read it.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${REDMINE_PORT:-3000}
INTERNAL=${REDMINE_INTERNAL_PORT:-$((PORT + 10000))}
WORK=$(pwd)/target/redmine
mkdir -p "$WORK"

stop() {
  local f pid
  for f in "$WORK/plugins.pid" "$WORK/redmine.pid"; do
    [ -f "$f" ] || continue
    pid=$(cat "$f")
    kill "$pid" 2>/dev/null || true
    while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
    rm -f "$f"
  done
}

wait_for() {
  for _ in $(seq 120); do curl -fsS -o /dev/null "$1" 2>/dev/null && return; sleep 0.5; done
  curl -fsS -o /dev/null "$1" || { cat "$2"; exit 1; }
}

start() {
  if ! dpkg -s redmine redmine-sqlite thin >/dev/null 2>&1; then
    printf '%s\n' 'redmine redmine/instances/default/dbconfig-install boolean true' \
                  'redmine redmine/instances/default/database-type select sqlite3' | debconf-set-selections
    LANG=C DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends \
      redmine redmine-sqlite thin >"$WORK/apt.log" 2>&1
  fi
  stop
  cat >"$WORK/seed.rb" <<'RUBY'
Setting.rest_api_enabled = '1'
admin = User.find_by_login('admin')
admin.update_columns(must_change_passwd: false)
User.current = admin
dev = User.find_by_login('dev') || User.new(firstname: 'Dev', lastname: 'User', mail: 'dev@example.com').tap { |u|
  u.login = 'dev'; u.password = u.password_confirmation = 'devpass123'; u.save! }
modules = Redmine::AccessControl.available_project_modules.map(&:to_s)
project = Project.find_by_identifier('demo') || Project.create!(name: 'Demo', identifier: 'demo',
  description: 'Seeded for client tests', is_public: true, tracker_ids: Tracker.pluck(:id), enabled_module_names: modules)
Member.create!(project: project, principal: dev, role_ids: [Role.find_by_name('Developer').id]) unless project.users.include?(dev)
version = project.versions.find_by_name('1.0') || Version.create!(project: project, name: '1.0')
IssueCategory.find_or_create_by!(project: project, name: 'Backend')
cf = IssueCustomField.find_by_name('Severity') || IssueCustomField.create!(name: 'Severity', field_format: 'list',
  possible_values: %w[minor major critical], is_for_all: true, is_filter: true, tracker_ids: Tracker.pluck(:id))
issue = project.issues.first || Issue.create!(project: project, tracker: Tracker.first, author: admin,
  assigned_to: dev, subject: 'First issue', description: 'Seeded issue', fixed_version: version,
  priority: IssuePriority.default, custom_field_values: { cf.id.to_s => 'major' })
TimeEntry.create!(project: project, issue: issue, user: admin, author: admin, hours: 1.5, spent_on: Date.today,
  activity: TimeEntryActivity.shared.first, comments: 'seed') if TimeEntry.count == 0
wiki = project.wiki || Wiki.create!(project: project, start_page: 'Wiki')
unless wiki.find_page('Wiki')
  page = WikiPage.new(wiki: wiki, title: 'Wiki')
  page.content = WikiContent.new(page: page, text: "h1. Wiki\n\nSeeded start page.", author: admin)
  page.save!
end
News.create!(project: project, author: admin, title: 'Hello', summary: 'First news', description: 'Seeded') if News.count == 0
IssueQuery.find_by_name('Open bugs') || IssueQuery.create!(name: 'Open bugs', user: admin,
  visibility: Query::VISIBILITY_PUBLIC, filters: { 'status_id' => { operator: 'o', values: [''] } })
puts "ADMIN_API_KEY=#{admin.api_key}", "DEV_API_KEY=#{dev.api_key}"
RUBY
  (cd /usr/share/redmine && ruby bin/rails runner -e production "$WORK/seed.rb") >"$WORK/keys.env"
  (cd /usr/share/redmine && exec ruby bin/rails server -e production -b 127.0.0.1 -p "$INTERNAL" -P "$WORK/redmine.pid") \
    >"$WORK/server.log" 2>&1 </dev/null &
  wait_for "http://127.0.0.1:$INTERNAL/" "$WORK/server.log"
  local plugins=stubs/redmine-plugins/server.py
  python3 $plugins seed "$(sed -n 's/^ADMIN_API_KEY=//p' "$WORK/keys.env")" "http://127.0.0.1:$INTERNAL" "$WORK/plugins.json"
  python3 $plugins serve "$PORT" "http://127.0.0.1:$INTERNAL" "$WORK/plugins.json" >"$WORK/plugins.log" 2>&1 </dev/null &
  echo $! >"$WORK/plugins.pid"
  wait_for "http://127.0.0.1:$PORT/" "$WORK/plugins.log"
  { echo "REDMINE_URL=http://127.0.0.1:$PORT/"; cat "$WORK/keys.env"; } >"$WORK/redmine.env"
  cat "$WORK/redmine.env"
}

case "${1:-start}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
