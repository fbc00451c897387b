#!/usr/bin/env bash
# A display for the Swing parts' tests: Xvfb on :99.
set -euo pipefail
if ! command -v Xvfb >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb >/dev/null
fi
if ! xdpyinfo -display :99 >/dev/null 2>&1 && ! [ -e /tmp/.X11-unix/X99 ]; then
  (Xvfb :99 -screen 0 1280x1024x24 >/dev/null 2>&1 &)
  sleep 2
fi
