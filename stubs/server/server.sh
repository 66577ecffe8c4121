#!/bin/bash
# Stand-in for the app's servers (HTTP APIs and OSS objects): server.py on 127.0.0.1:18080.
# usage: server.sh start|stop
DIR=$(cd "$(dirname "$0")" && pwd)
PIDFILE=/tmp/app-server.pid
LOG=/tmp/app-server.log
case "$1" in
  start)
    if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then exit 0; fi
    : > "$LOG"
    python3 -u "$DIR/server.py" >> "$LOG" 2>&1 &
    echo $! > "$PIDFILE"
    for _ in $(seq 50); do grep -q '^READY' "$LOG" && break; sleep 0.1; done ;;
  stop)
    [ -f "$PIDFILE" ] && kill "$(cat "$PIDFILE")" 2>/dev/null; rm -f "$PIDFILE" ;;
esac
