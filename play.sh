#!/usr/bin/env bash
# The play console: builds, then starts BloodySniperActivity under Robolectric on a 1024x600
# landscape mdpi screen and reads commands from standard input. `--ads` starts the ad server
# stand-in on this machine and points the JVM's HTTP proxy at it.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
	com.torroro.bloodysniper_free.PlayConsole "$@"
