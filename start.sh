#!/usr/bin/env bash
# Starts the API server replacement from stubs/, then the app (MainActivity) under Robolectric, its host
# here, and prints what the main screen shows. With arguments, runs that command instead of the app
# (e.g. `bash start.sh mvn test`); the server stops when it ends.
set -euo pipefail
cd "$(dirname "$0")"

mkdir -p target
java stubs/server/ApiServer.java > target/api-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 1 120); do
	(echo > /dev/tcp/127.0.0.1/80) 2>/dev/null && break
	kill -0 $server 2>/dev/null || { cat target/api-server.log; exit 1; }
	sleep 0.5
done

if [ $# -eq 0 ]; then
	set -- mvn -q -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
fi
"$@"
