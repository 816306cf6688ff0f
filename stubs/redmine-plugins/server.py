#!/usr/bin/env python3
"""Stand-in for the Redmine plugins the app calls and stock Redmine lacks: the RedmineUP CRM plugin
(contacts, deals, deal statuses and categories), the RedmineUP Checklists plugin and the push-subscription
endpoint. A small proxy in front of the local Redmine: it serves exactly the plugin endpoints of
domain/api/RedmineApi.kt, knows the user by the same API key or basic auth (asks Redmine's
/users/current.json), keeps what is created in a JSON file and answers in the shapes of domain/dto/crm.
Every other request goes to Redmine unchanged.

  server.py serve PORT UPSTREAM DATAFILE       e.g. serve 3000 http://127.0.0.1:13000 target/redmine/plugins.json
  server.py seed ADMIN_API_KEY UPSTREAM DATAFILE  a contact with a note, a deal with a status and a category,
                                                a checklist item on the demo project's first issue (once)
"""
import http.client, json, re, sys, threading, time, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HOP = {'connection', 'keep-alive', 'transfer-encoding', 'te', 'trailer', 'upgrade', 'proxy-connection',
       'proxy-authenticate', 'proxy-authorization', 'content-length'}
STATUSES = ['New', 'First contact', 'Negotiations', 'Pending', 'Won', 'Lost']   # the plugin's default data
lock = threading.RLock()


class HttpError(Exception):
    def __init__(self, status, errors=None):
        self.status, self.errors = status, errors


class Store:
    def __init__(self, path):
        self.path = path
        try:
            self.data = json.load(open(path))
        except FileNotFoundError:
            self.data = {'ids': {}, 'deal_statuses': [{'id': i + 1, 'name': n} for i, n in enumerate(STATUSES)],
                         'deal_categories': [], 'contacts': [], 'notes': [], 'deals': [], 'checklists': [],
                         'push_subscriptions': []}
            self.save()

    def save(self):
        with open(self.path, 'w') as f:
            json.dump(self.data, f)

    def add(self, kind, obj):
        obj['id'] = self.data['ids'][kind] = self.data['ids'].get(kind, 0) + 1
        self.data[kind].append(obj)
        return obj

    def find(self, kind, id, key='id'):
        for obj in self.data[kind]:
            if str(obj[key]) == str(id):
                return obj
        raise HttpError(404)


def now():
    return time.strftime('%Y-%m-%dT%H:%M:%SZ', time.gmtime())


def split(value):
    return value if isinstance(value, list) else [s.strip() for s in str(value or '').split(',') if s.strip()]


def flag(value):
    return str(value).lower() in ('true', '1')


class Plugins:
    """The plugin endpoints; `redmine(path)` reads Redmine as the calling user."""

    def __init__(self, store, user, redmine):
        self.store, self.data, self.user, self.redmine = store, store.data, user, redmine

    def page(self, kind, items, query):
        search = query.get('search', '').lower()
        items = [i for i in items if search in ' '.join(str(i.get(k) or '') for k in
                 ('name', 'first_name', 'last_name', 'middle_name', 'company', 'emails')).lower()]
        offset, limit = int(query.get('offset', 0)), int(query.get('limit', 25))
        return {kind: items[offset:offset + limit], 'total_count': len(items), 'offset': offset, 'limit': limit}

    def ref(self, path, key):
        obj = self.redmine(path)[key]
        return {'id': obj['id'], 'name': obj.get('name') or (obj.get('firstname', '') + ' ' + obj.get('lastname', '')).strip()}

    # contacts
    def contact_fields(self, c, f):
        for k in ('first_name', 'last_name', 'middle_name', 'company', 'website', 'skype_name', 'birthday',
                  'job_title', 'background'):
            if k in f: c[k] = f[k]
        if 'is_company' in f: c['is_company'] = flag(f['is_company'])
        if 'tag_list' in f: c['tag_list'] = split(f['tag_list'])
        if 'phone' in f: c['phones'] = [{'number': n} for n in split(f['phone'])]
        if 'email' in f: c['emails'] = [{'address': a} for a in split(f['email'])]
        if 'address_attributes' in f:
            a = f['address_attributes']
            c['address'] = {'street': a.get('street1'), 'city': a.get('city'), 'full_address': ', '.join(
                str(a[k]) for k in ('street1', 'street2', 'city', 'region', 'postcode', 'country_code') if a.get(k))}
        if not c.get('first_name'): raise HttpError(422, ['First name cannot be blank'])
        c['updated_on'] = now()
        return c

    def contact(self, c, full=False):
        c = dict(c)
        if full:
            c['notes'] = [n for n in self.data['notes'] if n['contact_id'] == c['id']]
            c['deals'] = [self.deal(d) for d in self.data['deals'] if (d.get('contact') or {}).get('id') == c['id']]
        return c

    def get_contacts(self, q):
        return 200, self.page('contacts', self.data['contacts'], q)

    def post_contacts(self, q, body):
        c = self.contact_fields({'author': self.user, 'created_on': now()}, body.get('contact', {}))
        return 201, {'contact': self.store.add('contacts', c)}

    def get_contact(self, q, id):
        return 200, {'contact': self.contact(self.store.find('contacts', id), 'notes' in q.get('include', ''))}

    def put_contact(self, q, id, body):
        self.contact_fields(self.store.find('contacts', id), body.get('contact', {}))

    def delete_contact(self, q, id):
        self.data['contacts'].remove(self.store.find('contacts', id))

    # deals
    def deal_fields(self, d, f):
        for k in ('name', 'currency', 'background', 'due_date'):
            if k in f: d[k] = f[k]
        if f.get('price') not in (None, ''): d['price'] = float(f['price'])
        if f.get('probability') not in (None, ''): d['probability'] = int(f['probability'])
        if f.get('project_id'): d['project'] = self.ref('/projects/%s.json' % f['project_id'], 'project')
        if f.get('assigned_to_id'): d['assigned_to'] = self.ref('/users/%s.json' % f['assigned_to_id'], 'user')
        if f.get('contact_id'): d['contact'] = {'id': self.store.find('contacts', f['contact_id'])['id']}
        if f.get('status_id'): d['status'] = self.store.find('deal_statuses', f['status_id'])
        if f.get('category_id'):
            d['category'] = {k: v for k, v in self.store.find('deal_categories', f['category_id']).items() if k != 'project_id'}
        if not d.get('name'): raise HttpError(422, ['Name cannot be blank'])
        if not d.get('project'): raise HttpError(422, ['Project cannot be blank'])
        d['updated_on'] = now()
        return d

    def deal(self, d):
        d = dict(d)
        if d.get('contact'):
            try:
                c = self.store.find('contacts', d['contact']['id'])
                d['contact'] = {'id': c['id'], 'name': ' '.join(filter(None, (c.get('first_name'), c.get('last_name'))))}
            except HttpError:
                del d['contact']
        return d

    def get_deals(self, q):
        return 200, self.page('deals', [self.deal(d) for d in self.data['deals']], q)

    def post_deals(self, q, body):
        d = self.deal_fields({'author': self.user, 'created_on': now(), 'status': self.data['deal_statuses'][0]},
                             body.get('deal', {}))
        return 201, {'deal': self.deal(self.store.add('deals', d))}

    def get_deal(self, q, id):
        return 200, {'deal': self.deal(self.store.find('deals', id))}

    def put_deal(self, q, id, body):
        self.deal_fields(self.store.find('deals', id), body.get('deal', {}))

    def delete_deal(self, q, id):
        self.data['deals'].remove(self.store.find('deals', id))

    def get_deal_statuses(self, q):
        return 200, {'deal_statuses': self.data['deal_statuses'], 'total_count': len(self.data['deal_statuses'])}

    def get_deal_categories(self, q, project):
        pid = self.redmine('/projects/%s.json' % project)['project']['id']
        cats = [{'id': c['id'], 'name': c['name']} for c in self.data['deal_categories'] if c['project_id'] == pid]
        return 200, {'deal_categories': cats, 'total_count': len(cats)}

    # checklists
    def checklist_fields(self, c, f):
        if 'subject' in f: c['subject'] = f['subject']
        if 'position' in f: c['position'] = int(f['position'] or 0)
        if 'is_done' in f: c['is_done'] = flag(f['is_done'])
        if not c.get('subject'): raise HttpError(422, ['Subject cannot be blank'])
        c['updated_on'] = now()
        return c

    def get_checklists(self, q, issue):
        self.redmine('/issues/%s.json' % issue)
        items = sorted((c for c in self.data['checklists'] if str(c['issue_id']) == issue),
                       key=lambda c: (c.get('position', 0), c['id']))
        return 200, {'checklists': items, 'total_count': len(items)}

    def post_checklists(self, q, issue, body):
        issue_id = self.redmine('/issues/%s.json' % issue)['issue']['id']
        c = self.checklist_fields({'issue_id': issue_id, 'created_on': now(), 'is_done': False, 'position': 0},
                                  body.get('checklist', {}))
        return 201, {'checklist': self.store.add('checklists', c)}

    def put_checklist(self, q, id, body):
        c = self.store.find('checklists', id)
        self.redmine('/issues/%s.json' % c['issue_id'])
        self.checklist_fields(c, body.get('checklist', {}))

    def delete_checklist(self, q, id):
        c = self.store.find('checklists', id)
        self.redmine('/issues/%s.json' % c['issue_id'])
        self.data['checklists'].remove(c)

    # push subscriptions
    def post_push_subscriptions(self, q, body):
        if not body.get('token'): raise HttpError(422, ['Token cannot be blank'])
        subs = self.data['push_subscriptions']
        subs[:] = [s for s in subs if s['token'] != body['token']]
        subs.append({'token': body['token'], 'platform': body.get('platform'), 'user_id': self.user['id']})
        return 201, {'host': q['host'], 'user_id': self.user['id']}

    def delete_push_subscription(self, q, token):
        s = self.store.find('push_subscriptions', token, 'token')
        if s['user_id'] != self.user['id']: raise HttpError(404)
        self.data['push_subscriptions'].remove(s)
        return 200, {'host': q['host'], 'user_id': s['user_id']}


ROUTES = [(re.compile(p + r'\.json$'), name) for p, name in [
    (r'/contacts', 'contacts'), (r'/contacts/(\d+)', 'contact'), (r'/deals', 'deals'), (r'/deals/(\d+)', 'deal'),
    (r'/deal_statuses', 'deal_statuses'), (r'/projects/([^/]+)/deal_categories', 'deal_categories'),
    (r'/issues/(\d+)/checklists', 'checklists'), (r'/checklists/(\d+)', 'checklist'),
    (r'/push_subscriptions', 'push_subscriptions'), (r'/push_subscriptions/([^/]+)', 'push_subscription')]]
AUTH = ('x-redmine-api-key', 'authorization', 'x-redmine-switch-user')


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *args):
        pass

    def upstream(self, method, path, body=None, headers=None):
        conn = http.client.HTTPConnection(self.server.upstream.hostname, self.server.upstream.port, timeout=120)
        try:
            if headers is None:
                headers = {k: v for k, v in self.headers.items() if k.lower() not in HOP}
            conn.request(method, path, body or None, headers)
            r = conn.getresponse()
            return r.status, r.getheaders(), r.read()
        finally:
            conn.close()

    def redmine(self, path):
        headers = {k: v for k, v in self.headers.items() if k.lower() in AUTH}
        key = self.query.get('key')
        status, _, body = self.upstream('GET', path + ('?key=' + urllib.parse.quote(key) if key else ''), None, headers)
        if status != 200: raise HttpError(status if status in (401, 403, 404) else 502)
        return json.loads(body)

    def handle_one(self):
        url = urllib.parse.urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        while 'chunked' in self.headers.get('Transfer-Encoding', ''):
            size = int(self.rfile.readline().split(b';')[0], 16)
            body += self.rfile.read(size)
            self.rfile.readline()
            if not size:
                break
        for pattern, name in ROUTES:
            m = pattern.fullmatch(url.path)
            method = getattr(Plugins, self.command.lower() + '_' + name, None) if m else None
            if method:
                break
        else:
            status, headers, data = self.upstream(self.command, self.path, body)
            return self.reply(status, data, [(k, v) for k, v in headers if k.lower() not in HOP])
        self.query = dict(urllib.parse.parse_qsl(url.query), host=self.headers.get('Host', ''))
        try:
            user = self.redmine('/users/current.json')['user']
            args = list(m.groups())
            if self.command in ('POST', 'PUT'):
                try:
                    args.append(json.loads(body or b'{}'))
                except ValueError:   # the push subscription is sent form-encoded
                    args.append(dict(urllib.parse.parse_qsl(body.decode())))
            with lock:
                plugins = Plugins(self.server.store, {'id': user['id'], 'name': (user['firstname'] + ' ' + user['lastname']).strip()}, self.redmine)
                result = method(plugins, self.query, *args) or (204, None)
                self.server.store.save()
        except HttpError as e:
            result = (e.status, {'errors': e.errors} if e.errors else None)
        except (ValueError, KeyError, TypeError) as e:
            result = (422, {'errors': [str(e)]})
        status, obj = result
        extra = [('Date', self.date_time_string())] + ([('WWW-Authenticate', 'Basic realm="Redmine API"')] if status == 401 else [])
        self.reply(status, json.dumps(obj).encode() if obj is not None else b'',
                   extra + ([('Content-Type', 'application/json; charset=utf-8')] if obj is not None else []))

    def reply(self, status, data, headers):
        self.log_request(status)
        self.send_response_only(status)
        for k, v in headers:
            self.send_header(k, v)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def handle_request(self):
        try:
            self.handle_one()
        except OSError:
            self.reply(502, b'', [])

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = do_OPTIONS = handle_request


def seed(key, upstream, path):
    """Seed data, added with the same code the endpoints use, as the admin (only into an empty store)."""
    store = Store(path)
    if store.data['contacts']:
        return

    def redmine(p):
        u = urllib.parse.urlsplit(upstream)
        conn = http.client.HTTPConnection(u.hostname, u.port)
        conn.request('GET', p, headers={'X-Redmine-API-Key': key})
        return json.loads(conn.getresponse().read())
    admin = redmine('/users/current.json')['user']
    p = Plugins(store, {'id': admin['id'], 'name': admin['firstname'] + ' ' + admin['lastname']}, redmine)
    project = redmine('/projects/demo.json')['project']['id']
    issue = redmine('/issues.json?project_id=demo&status_id=*&sort=id&limit=1')['issues'][0]['id']
    store.add('deal_categories', {'name': 'Sales', 'project_id': project})
    contact = p.post_contacts({}, {'contact': {'first_name': 'Jane', 'last_name': 'Seed', 'company': 'Acme',
        'job_title': 'Buyer', 'phone': '+1 555 0100', 'email': 'jane@example.com', 'website': 'https://example.com',
        'address_attributes': {'street1': '1 Main St', 'city': 'Springfield'}}})[1]['contact']
    store.add('notes', {'contact_id': contact['id'], 'content': 'Met at the fair', 'type_id': 0,
                        'author': p.user, 'created_on': now()})
    p.post_deals({}, {'deal': {'name': 'Seed deal', 'project_id': project, 'contact_id': contact['id'], 'price': '1000',
                               'currency': 'USD', 'probability': '50', 'status_id': 2, 'category_id': 1}})
    p.post_checklists({}, str(issue), {'checklist': {'subject': 'Seed item'}})
    store.save()


if __name__ == '__main__':
    cmd, arg, upstream, path = sys.argv[1:5]
    if cmd == 'seed':
        seed(arg, upstream, path)
    else:
        server = ThreadingHTTPServer(('127.0.0.1', int(arg)), Handler)
        server.upstream, server.store, server.daemon_threads = urllib.parse.urlsplit(upstream), Store(path), True
        server.serve_forever()
