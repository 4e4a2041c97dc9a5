#!/usr/bin/env bash
# Builds the app and runs every test under Robolectric, on a clean checkout.
# Installs the Debian packages the build calls (aapt, android-framework-res, unzip) when missing.
set -eu
cd "$(dirname "$0")"
missing=""
command -v aapt >/dev/null || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v unzip >/dev/null || missing="$missing unzip"
if [ -n "$missing" ]; then
  apt-get update -qq && apt-get install -y -qq --no-install-recommends $missing
fi
mvn -B test "$@"
