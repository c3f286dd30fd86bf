#!/usr/bin/env bash
# Start command: runs the app under Robolectric as a TV would, with the backend stand-in from stubs/.
#   scripts/start.sh [--user NAME] [--action A] [--data URI] [--component CLASS] [--extra key=value ...]
#                    [--model NAME] [--flag name=value ...] [--app package=Label ...] [KEY ...]
# --user NAME: first signs in as NAME through the app's TV-code screen (the stand-in approves the code).
# --app package=Label: installs another app on the TV (launcher entry; com.android.vending also opens market:// links).
# KEY: DPAD_UP DPAD_DOWN DPAD_LEFT DPAD_RIGHT OK BACK HOME 0-9 MEDIA_PLAY_PAUSE ... or text:WORDS;
# KEY+KEY+...: the keys pressed about 200 ms apart, as quick presses on a remote (1+2 is channel 12,
# OK+OK+OK+OK+OK+OK+OK seven quick clicks); WAIT:SECONDS lets that much time pass.
# NOTIFICATION opens the newest posted notification, as the TV's notification panel does.
# INTENT sends the run's intent again, as the TV's home screen does when the same item is picked again.
# After each key it prints the foreground activity, its visible fragments, the focused view's text, the
# posted notifications and the rows the app wrote to the TV provider (home-screen channels, Watch Next), and
# saves a screenshot in target/screens/. Builds first unless the build is already there (--no-build skips).
set -euo pipefail
cd "$(dirname "$0")/.."
action= data= component= model= user= build=1 keys=() props=()
extras=0 flags=0 apps=0
while [ $# -gt 0 ]; do
  case "$1" in
    --action) action=$2; shift 2 ;;
    --data) data=$2; shift 2 ;;
    --component) component=$2; shift 2 ;;
    --extra) props+=("-Dtv.extra.$extras=$2"); extras=$((extras + 1)); shift 2 ;;
    --model) model=$2; shift 2 ;;
    --flag) props+=("-Dtv.flag.$flags=$2"); flags=$((flags + 1)); shift 2 ;;
    --app) props+=("-Dtv.app.$apps=$2"); apps=$((apps + 1)); shift 2 ;;
    --no-build) build=0; shift ;;
    --user) user=$2; shift 2 ;;
    *) keys+=("$1"); shift ;;
  esac
done
if [ $build = 1 ] || [ ! -d target/test-classes ]; then
  mvn -B -q -DskipTests test-compile
fi
rm -rf target/screens
mvn -B -q surefire:test -Dtest=TvRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dtv.user="${user:-}" \
  -Dtv.action="$action" -Dtv.data="$data" -Dtv.component="$component" -Dtv.model="$model" \
  ${props[@]+"${props[@]}"} -Dtv.keys="${keys[*]:-}" \
  -DtrimStackTrace=false -Dsurefire.useFile=false
