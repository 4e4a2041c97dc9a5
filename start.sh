#!/usr/bin/env bash
# Starts the app in its host: Robolectric launches the launcher screen against the backend stand-in,
# prints its visible texts and saves a picture of it to target/start.png.
set -eu
cd "$(dirname "$0")"
bash test.sh -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
