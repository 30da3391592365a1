#!/usr/bin/env bash
# Self-signed cert for the host names the app hard-codes (see src/test/hosts), and a trust store holding it.
set -euo pipefail
D=${1:?usage: test-https-certs.sh OUTDIR}
[ -f "$D/truststore.p12" ] && exit 0
mkdir -p "$D"; rm -f "$D"/*.p12 "$D"/*.crt
KT="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}/bin/keytool"
"$KT" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=rechargeportal.example \
  -ext SAN=dns:rechargeportal.example,dns:portal.example,dns:recharge-portal.example,dns:backend.example,dns:dmtservice.example,dns:ledger-service.example,dns:recharge-api.example,dns:service.example,dns:skcommunication.in,dns:localhost,ip:127.0.0.1 \
  -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$KT" -exportcert -alias server -keystore "$D/server.p12" -storepass changeit -file "$D/server.crt"
"$KT" -importcert -noprompt -alias server -file "$D/server.crt" -keystore "$D/truststore.p12" -storetype PKCS12 -storepass changeit
