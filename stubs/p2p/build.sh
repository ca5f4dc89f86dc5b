#!/bin/bash
# Builds the native tunnel library stand-in (p2ptunnel.c) into $1/libPalalsV2P2PTunnel_2.0.2.so.
set -e
out=${1:?output dir}
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libPalalsV2P2PTunnel_2.0.2.so" \
    "$(dirname "$0")/p2ptunnel.c" -lpthread
