#!/usr/bin/env bash
# A display for the Swing parts' tests: Xvfb on :99.
set -euo pipefail
if ! command -v Xvfb >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb >/dev/null
fi
if ! pgrep -f "Xvfb :99" >/dev/null; then
  # A display killed earlier may have left its lock and socket behind.
  rm -f /tmp/.X99-lock /tmp/.X11-unix/X99
  (Xvfb :99 -screen 0 1280x1024x24 >/dev/null 2>&1 &)
  for i in $(seq 1 20); do [ -e /tmp/.X11-unix/X99 ] && break; sleep 0.5; done
fi
