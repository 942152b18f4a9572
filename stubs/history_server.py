"""Stand-in for the positioning platform's history interface, which is not here.

Usage: python3 stubs/history_server.py POSITIONS.json [PORT]
POSITIONS.json is a JSON list of {"no", "lng", "lat", "gpstime"} records (gpstime in
milliseconds), read anew on each request. A POST with a JSON body holding imei, starttime and
endtime ("yyyy-MM-dd HH:mm:ss", local time) is answered with {"data": [...]}: that device's
records with starttime <= gpstime <= endtime, newest first.
"""
import json
import sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, HTTPServer


def millis(text):
    return datetime.strptime(text, "%Y-%m-%d %H:%M:%S").timestamp() * 1000


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        query = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        try:
            start, end = millis(query.get("starttime")), millis(query.get("endtime"))
        except (TypeError, ValueError) as e:
            answer = {"msg": "starttime and endtime must be yyyy-MM-dd HH:mm:ss: %s" % e}
        else:
            with open(sys.argv[1], encoding="utf-8") as f:
                records = [r for r in json.load(f) if r.get("no") == query.get("imei")
                           and start <= r.get("gpstime", -1) <= end]
            answer = {"data": sorted(records, key=lambda r: r["gpstime"], reverse=True)}
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 8090), Handler).serve_forever()
