#!/usr/bin/env bash
# Starts the app under its host (Robolectric) against the stand-in server on a loopback port; see README.md.
set -euo pipefail
cd "$(dirname "$0")"
bash .ci/install
mvn -B -q test-compile
rm -f target/server.url
java -cp target/test-classes stubserver.StubServer 0 > target/server.url &
server=$!
trap 'kill $server' EXIT
until [ -s target/server.url ]; do sleep 0.2; done
mvn -B surefire:test -Dtest=AppStart -Dlinggan.server="$(cat target/server.url)"
