#!/usr/bin/env bash
# Start command: runs the app under Robolectric as a TV would, with the backend stand-in from stubs/.
#   scripts/start.sh [--action A] [--data URI] [--extras k=v,k2=v2] [KEY ...]
# --user NAME: first signs in as NAME through the app's TV-code screen (the stand-in approves the code).
# KEY: DPAD_UP DPAD_DOWN DPAD_LEFT DPAD_RIGHT OK BACK HOME 0-9 MEDIA_PLAY_PAUSE ... or text:WORDS
# After each key it prints the foreground activity, its visible fragments and the focused view's text,
# and saves a screenshot in target/screens/. Builds first unless the build is already there (--no-build skips).
set -euo pipefail
cd "$(dirname "$0")/.."
action= data= extras= build=1 keys=()
while [ $# -gt 0 ]; do
  case "$1" in
    --action) action=$2; shift 2 ;;
    --data) data=$2; shift 2 ;;
    --extras) extras=$2; shift 2 ;;
    --no-build) build=0; shift ;;
    --user) user=$2; shift 2 ;;
    *) keys+=("$1"); shift ;;
  esac
done
if [ $build = 1 ] || [ ! -d target/test-classes ]; then
  mvn -B -q -DskipTests test-compile
fi
rm -rf target/screens
mvn -B -q -o surefire:test -Dtest=TvRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dtv.user="${user:-}" \
  -Dtv.action="$action" -Dtv.data="$data" -Dtv.extras="$extras" -Dtv.keys="${keys[*]:-}" \
  -DtrimStackTrace=false -Dsurefire.useFile=false
