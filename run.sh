#!/bin/bash
# Starts the replacement server and the phone's stand-in devices from stubs/, then Mobichat in MicroEmulator's phone window
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
CP=target/classes:$(cat target/classpath.txt)
java -cp "$CP" server.PimpServer & SERVER=$!
java -cp "$CP" devices.Devices & DEVICES=$!
trap 'kill $SERVER $DEVICES' EXIT
RUN=(java -Dbluecove.stack=emulator "-Dpim.contacts=Dora Diaz,+4917011122,dora@example.org;Bob Baker,bob@example.org"
     -cp "$CP" org.microemu.app.Main com.ixrimex.pimp.client.Controller)
if [ -z "${DISPLAY:-}" ]; then xvfb-run -a "${RUN[@]}"; else "${RUN[@]}"; fi
