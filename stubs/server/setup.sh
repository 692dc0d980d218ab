#!/bin/bash
# Build-time setup for the stand-in news server (stubs/server/stub/StubServer.java), JDK tools only.
# Makes, in <outdir>, when missing or older than hosts.txt:
#   server.p12  the server's key and certificate (PKCS12, password changeit), naming every host of
#               hosts.txt plus localhost and 127.0.0.1;
#   trust.p12   a trust store holding that certificate as a trusted-cert entry (password changeit),
#               for -Djavax.net.ssl.trustStore;
#   hosts       every host of hosts.txt, localhost and this machine's hostname at 127.0.0.1, for
#               -Djdk.net.hosts.file (which replaces DNS entirely).
# Usage: bash stubs/server/setup.sh <outdir>
set -e
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:?usage: setup.sh <outdir>}"
mkdir -p "$out"
hosts=$(grep -v '^\s*#' "$here/hosts.txt" | tr -d ' \t\r' | grep -v '^$')

if [ ! -f "$out/hosts" ] || [ "$here/hosts.txt" -nt "$out/hosts" ]; then
  { echo "127.0.0.1 localhost"; echo "127.0.0.1 $(hostname)"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$out/hosts"
fi

if [ ! -f "$out/server.p12" ] || [ ! -f "$out/trust.p12" ] || [ "$here/hosts.txt" -nt "$out/server.p12" ]; then
  rm -f "$out/server.p12" "$out/trust.p12" "$out/server.crt"
  san="dns:localhost,ip:127.0.0.1"
  for h in $hosts; do san="$san,dns:$h"; done
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost, O=Stub news server" -ext "SAN=$san" \
    -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit \
    -rfc -file "$out/server.crt"
  keytool -importcert -noprompt -alias server -file "$out/server.crt" \
    -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit
fi
