#!/usr/bin/env bash
# Starts the backend stand-in alone, in the foreground, on 127.0.0.1 ports 80 and 443 (as root).
set -eu
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -cp "target/test-classes:$(cat target/cp.txt)" stubserver.StubServer
