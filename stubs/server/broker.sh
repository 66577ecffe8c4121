#!/bin/bash
# Stand-in for the platform's MQTT broker: Debian's mosquitto on 127.0.0.1:1883 (MQTT 3.1.1 and 5).
# usage: broker.sh start|stop
DIR=$(cd "$(dirname "$0")" && pwd)
PIDFILE=/tmp/app-mosquitto.pid
case "$1" in
  start)
    if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then exit 0; fi
    mosquitto -c "$DIR/mosquitto.conf" -d
    for _ in $(seq 50); do [ -s "$PIDFILE" ] && break; sleep 0.1; done ;;
  stop)
    [ -f "$PIDFILE" ] && kill "$(cat "$PIDFILE")" 2>/dev/null; rm -f "$PIDFILE" ;;
esac
