#!/usr/bin/env python3
"""Stand-in for a store server (the app's store URLs are user data; no real store is called).
Serves the files of this folder over HTTP, with {base} in them replaced by this server's own
address, so the store config can point at its list and markdown pages.
usage: python3 stubs/store/serve.py [port]   then add the store http://127.0.0.1:<port>/store.json"""
import http.server, os, sys

DIR = os.path.dirname(os.path.abspath(__file__))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path = os.path.join(DIR, os.path.basename(self.path.split("?")[0]))
        if not os.path.isfile(path) or path.endswith(".py"):
            self.send_error(404)
            return
        body = open(path, encoding="utf-8").read().replace("{base}", "http://" + self.headers["Host"]).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json" if path.endswith(".json") else "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


http.server.ThreadingHTTPServer(("", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
