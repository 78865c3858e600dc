#!/usr/bin/env python3
"""Flatten the Android (Gradle-published) dependency graph into explicit Maven
dependencies, Gradle-style (highest requested version wins), and write them
into pom.xml between the GENERATED markers.

Why: Google/AndroidX POMs reference AARs without <type>aar</type> (material,
coil), use exact ranges like [1.7.6] that need maven-metadata.xml (served for few artifacts),
and Maven's nearest-wins picks old versions. So every artifact of the
'flattened' groups is listed explicitly with its real type and
<exclusions>*</exclusions>; other groups (kotlin, okhttp, ...) are listed at
the highest requested version and keep their normal transitive resolution.

Roots come from tools/aar-roots.txt: lines 'scope g:a:v' (scope compile|test);
'pin g:a:v' fixes an artifact's version wherever it appears (no raising).
POMs are fetched with Maven itself (one mvn run per BFS level).
"""
import os, re, subprocess, sys, tempfile, pathlib

HERE = pathlib.Path(__file__).resolve().parent
PROJ = HERE.parent
M2 = pathlib.Path(os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository')))
FLAT = ('androidx.', 'com.google.android.material', 'io.coil-kt', 'com.google.accompanist', 'com.google.android.gms', 'com.google.firebase', 'com.google.android.play', 'com.google.android.datatransport', 'com.android.billingclient', 'com.github.bumptech')

# not listed: no jar at the managed Kotlin version (its classes are in kotlin-stdlib)
SKIP = {('org.jetbrains.kotlin', 'kotlin-stdlib-common'),
        # Firebase's Play-services Task adapters: its POM names the tasks AAR as a jar
        ('org.jetbrains.kotlinx', 'kotlinx-coroutines-play-services')}

def flat(g): return g.startswith(FLAT)

def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        key.append((1, int(p), '') if p.isdigit() else (0, 0, p))
    # a release (no qualifier) sorts after its pre-releases
    rel = all(p.isdigit() for p in parts)
    return (tuple(k for k in key if k[0] == 1), rel, tuple(key))

def norm_version(v):
    v = v.strip()
    m = re.fullmatch(r'\[([^,\]]+)\]', v) or re.fullmatch(r'\[([^,\]]+),\s*\1\]', v)
    if m: return m.group(1)
    m = re.match(r'[\[\(]([^,\]\)]*)', v)
    if m and m.group(1): return m.group(1)
    return v

CONSTRAINTS = {}

def pom_path(g, a, v):
    return M2 / g.replace('.', '/') / a / v / f'{a}-{v}.pom'

def fetch(coords):
    todo = [c for c in coords if not pom_path(*c).exists()]
    if not todo: return
    deps = '\n'.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                     for g, a, v in todo)
    with tempfile.TemporaryDirectory() as d:
        pathlib.Path(d, 'pom.xml').write_text(f'''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><dependencies>{deps}</dependencies></project>''')
        r = subprocess.run(['mvn', '-B', '-q', 'dependency:resolve'], cwd=d, capture_output=True, text=True)
        if r.returncode != 0:
            print(r.stdout[-3000:], file=sys.stderr); sys.exit('fetching POMs failed')

def read_pom(g, a, v):
    s = pom_path(g, a, v).read_text(encoding='utf-8')
    s = re.sub(r'<!--.*?-->', '', s, flags=re.S)
    cons = []
    for dm in re.findall(r'<dependencyManagement>(.*?)</dependencyManagement>', s, flags=re.S):
        for d in re.findall(r'<dependency>(.*?)</dependency>', dm, re.S):
            f = lambda t: (re.search(rf'<{t}>\s*(.*?)\s*</{t}>', d) or [None, None])[1]
            if f('version'): cons.append((f('groupId'), f('artifactId'), norm_version(f('version'))))
    CONSTRAINTS[(g, a, v)] = cons
    s = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', s, flags=re.S)
    pk = re.search(r'<packaging>\s*(.*?)\s*</packaging>', s)
    packaging = pk.group(1) if pk else 'jar'
    out = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', s, re.S):
        f = lambda t: (re.search(rf'<{t}>\s*(.*?)\s*</{t}>', d) or [None, None])[1]
        scope = f('scope') or 'compile'
        if scope not in ('compile', 'runtime') or f('optional') == 'true': continue
        if not f('version'): continue
        out.append((f('groupId'), f('artifactId'), norm_version(f('version'))))
    return packaging, out

def main():
    roots, pins = [], {}
    for line in (HERE / 'aar-roots.txt').read_text().splitlines():
        line = line.split('#')[0].strip()
        if not line: continue
        scope, c = line.split()
        g, a, v = c.split(':')
        if scope == 'pin': pins[(g, a)] = v
        else: roots.append((scope, g, a, v))
    def offer(g, a, v):
        if (g, a) in pins: best[(g, a)] = pins[(g, a)]
        elif (g, a) not in best or vkey(v) > vkey(best[(g, a)]): best[(g, a)] = v
    best, packaging, edges = {}, {}, {}
    for s_, g, a, v in roots:
        offer(g, a, v)
    while True:  # until every flattened artifact's chosen (highest) version has been read
        need = [(g, a, v) for (g, a), v in best.items() if flat(g) and (g, a, v) not in edges]
        if not need:
            # Gradle-published POMs carry alignment constraints in <dependencyManagement>:
            # they raise the version of an artifact that is in the graph anyway
            raised = False
            for (g, a), v in list(best.items()):
                for cg, ca, cv in CONSTRAINTS.get((g, a, v), []):
                    if (cg, ca) in best and (cg, ca) not in pins and vkey(cv) > vkey(best[(cg, ca)]):
                        best[(cg, ca)] = cv; raised = True
            if not raised: break
            continue
        fetch(need)
        for c in need:
            packaging[c], edges[c] = read_pom(*c)
            for dg, da, dv in edges[c]:
                offer(dg, da, dv)
    comp, stack = set(), [(g, a) for s_, g, a, v in roots if s_ == 'compile']
    while stack:  # what the compile roots reach, at the chosen versions
        ga = stack.pop()
        if ga in comp: continue
        comp.add(ga)
        if flat(ga[0]): stack += [(dg, da) for dg, da, dv in edges[(ga[0], ga[1], best[ga])]]
    pom = PROJ / 'pom.xml'
    text = pom.read_text()
    dm = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', text, re.S)
    managed = set(re.findall(r'<groupId>(.*?)</groupId>\s*<artifactId>(.*?)</artifactId>', dm.group(1))) if dm else set()
    lines = []
    for (g, a), v in sorted(best.items()):
        c = (g, a, v)
        if (g, a) in SKIP: continue
        scope = '' if (g, a) in comp else '<scope>test</scope>'
        if flat(g):
            p = packaging[c]
            if p == 'pom': continue
            t = '<type>aar</type>' if p == 'aar' else ''
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{scope}'
                         '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
        else:
            ver = '' if (g, a) in managed else f'<version>{v}</version>'  # pinned in <dependencyManagement>
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{ver}{scope}</dependency>')
    s = re.sub(r'(<!-- BEGIN GENERATED by tools/lock-aars.py -->\n).*?(\n\s*<!-- END GENERATED -->)',
               lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    pom.write_text(s)
    print(f'{len(lines)} dependencies written', file=sys.stderr)

main()
