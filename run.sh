#!/bin/bash
# Starts the replacement server from stubs/, then Mobichat in MicroEmulator's phone window
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
CP=target/classes:$(cat target/classpath.txt)
java -cp "$CP" server.PimpServer & SERVER=$!
trap 'kill $SERVER' EXIT
RUN="java -Dbluecove.stack=emulator -cp $CP org.microemu.app.Main com.ixrimex.pimp.client.Controller"
if [ -z "${DISPLAY:-}" ]; then xvfb-run -a $RUN; else $RUN; fi
