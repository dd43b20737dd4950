#!/usr/bin/env bash
# Start: builds, runs the stand-in game server (stubs/java/gameserver) as its own JVM on loopback,
# then launches the app's AppLoginActivity in Robolectric pointed at it by the quizbouts.server.*
# settings; saves the screen reached as target/screen.png and prints the texts shown on it.
# Usage: bash start.sh [game server port, 2222]
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-2222}
mvn -B -q test-compile
java -cp target/classes gameserver.GameServer "$port" 0 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 50); do
    (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dquizbouts.server.host=localhost -Dquizbouts.server.port="$port" 2>&1 \
    | grep -v "^\(WARNING\|[0-9]*-[0-9]* \)\|^\s*at \|^$" || true
