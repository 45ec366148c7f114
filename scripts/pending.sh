#!/usr/bin/env bash
# Developer tool: lists the first-commit files that don't compile yet against the current build
# (target/ made by `mvn generate-sources`) and rewrites the compiler's <excludes> in pom.xml with them.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP=$(cat target/cp.txt):target/classes
find src/main/java stubs/java -name '*.java' | sort > target/ok.txt
while :; do
  rm -rf target/pending-out; mkdir -p target/pending-out
  javac -nowarn -encoding UTF-8 -proc:none -d target/pending-out -cp "$CP" -Xmaxerrs 100000 \
    @target/ok.txt $(find target/generated-sources/r -name R.java) > target/pending-err.txt 2>&1 || true
  bad=$(grep -oP '^[^ ]+\.java(?=:[0-9]+: error)' target/pending-err.txt | sort -u || true)
  [ -z "$bad" ] && break
  grep -vxF -f <(echo "$bad") target/ok.txt > target/ok2.txt || true; mv target/ok2.txt target/ok.txt
done
find src/main/java -name '*.java' | sort | grep -vxF -f target/ok.txt | sed 's|src/main/java/||' > target/pending.txt || true
python3 - <<'PY'
import re
pom=open('pom.xml').read()
items=''.join(f'            <exclude>{l.strip()}</exclude>\n' for l in open('target/pending.txt') if l.strip())
pom=re.sub(r'(<!-- first-commit files that don.t compile yet: README.md says why -->\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1)+items, pom)
open('pom.xml','w').write(pom)
PY
wc -l < target/pending.txt
