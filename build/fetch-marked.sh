#!/bin/sh
# Fetches marked, the markdown parser that the asset markdown/index.html loads, from the npm
# registry into $1 (an untracked folder under target/ that the AndroidRes step adds to the assets).
set -e
version=18.4.1
out="$1"
if grep -qs "marked v$version " "$out/marked.umd.js"; then exit 0; fi
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
(cd "$tmp" && npm pack "marked@$version" --silent >/dev/null && tar xzf "marked-$version.tgz")
mkdir -p "$out"
cp "$tmp/package/lib/marked.umd.js" "$out/marked.umd.js"
echo "[marked] $version -> $out/marked.umd.js"
