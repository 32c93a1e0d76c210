#!/usr/bin/env python3
"""Run from the project root. Compiles, adds every src/main/java file that fails to build/excluded-sources.txt,
and repeats until the build compiles. With --reset it first empties the list (tries every file).
With --only PREFIX[,PREFIX] it first removes from the list just the files under those paths.
Errors in stubs/ or in files not under src/main/java stop it (fix those yourself)."""
import re, shutil, subprocess, sys
EX = "build/excluded-sources.txt"
pat = re.compile(r'target/buildsrc/([^\s:\[]+\.(?:java|kt))')
start = set(l.strip() for l in open(EX) if l.strip())
cur = set(start)
if '--reset' in sys.argv:
    cur = set()
if '--only' in sys.argv:
    prefixes = sys.argv[sys.argv.index('--only') + 1].split(',')
    cur = set(f for f in cur if not any(f.startswith(p) for p in prefixes))
open(EX, 'w').write(''.join(f + '\n' for f in sorted(cur)))
for rnd in range(60):
    # Classes left from an earlier build would let a file compile against a class that is now out.
    shutil.rmtree('target/classes', ignore_errors=True)
    r = subprocess.run(['mvn', '-B', '-o', 'dependency:copy@aars', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print('compiles after', rnd, 'rounds'); break
    bad = set()
    for line in out.splitlines():
        if 'ERROR' in line or line.startswith('e:'):
            bad.update(pat.findall(line))
    if not bad:
        print(out[-6000:]); sys.exit('build fails, but in no file of src/main/java: fix it first')
    cur |= bad
    open(EX, 'w').write(''.join(f + '\n' for f in sorted(cur)))
    print('round', rnd, 'excluded', len(bad), 'now out:', len(cur), flush=True)
print('brought in:', len(start - cur), ' newly out:', len(cur - start), ' still out:', len(cur))
for f in sorted(cur - start):
    print('  newly out:', f)
