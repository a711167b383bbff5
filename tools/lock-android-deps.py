#!/usr/bin/env python3
"""Gradle-like resolver for Android (AAR) dependencies, writing a flat, locked list into pom.xml.

Why: androidx POMs (1) pin each other with hard ranges [x,x] that make Maven's collector fail,
(2) often reference AAR-only artifacts without <type>aar</type> (Maven then looks for a .jar that
does not exist), and (3) expect Gradle's "highest version wins", not Maven's "nearest wins".
So we resolve ourselves (highest version wins, types from each POM's <packaging>) and write every
module of the closure as a direct dependency with a wildcard exclusion.

Usage: python3 tools/lock-android-deps.py   (reads android-deps.txt, rewrites pom.xml between markers)
POMs are fetched with `mvn dependency:get -Dtransitive=false` when not in ~/.m2.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((1, int(p), ''))
        else:
            # pre-releases sort below releases
            out.append((0, 0, p))
    # release (no qualifier) > rc > beta > alpha
    return out

def better(a, b):
    """True if version a > b (releases beat pre-releases of same base)."""
    def norm(v):
        m = re.match(r'^([0-9.]+)(?:-(.*))?$', v)
        if not m: return ([0], v)
        nums = [int(x) for x in m.group(1).split('.') if x]
        while len(nums) < 4: nums.append(0)
        q = m.group(2)
        qrank = (3, '') if q is None else ((2, q) if q.startswith('rc') else (1, q) if q.startswith('beta') else (0, q))
        return (nums, qrank)
    return norm(a) > norm(b)

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, '%s-%s.pom' % (a, v))

def fetch_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dtransitive=false',
                        '-Dartifact=%s:%s:%s:pom' % (g, a, v)],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd='/tmp')
    if not os.path.exists(p):
        raise LookupError('cannot fetch POM %s:%s:%s' % (g, a, v))
    return p

def served_instead(g, a, v):
    meta = os.path.join(M2, g.replace('.', '/'), a, 'maven-metadata-central.xml')
    if not os.path.exists(meta):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dtransitive=false',
                        '-Dartifact=%s:%s:RELEASE:pom' % (g, a)],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd='/tmp')
    vs = re.findall(r'<version>([^<]+)</version>', open(meta).read()) if os.path.exists(meta) else []
    vs = [x for x in vs if re.match(r'^[0-9.]+$', x)]
    up = sorted([x for x in vs if better(x, v)], key=lambda x: [int(p) for p in x.split('.')])
    if not up: raise LookupError('no served version of %s:%s for %s' % (g, a, v))
    print('  %s:%s:%s not served, using %s' % (g, a, v, up[0]))
    return up[0]

_cache = {}
def read_pom(g, a, v):
    k = (g, a, v)
    if k in _cache: return _cache[k]
    t = ET.parse(fetch_pom(g, a, v)).getroot()
    def txt(e, name, d=None):
        x = e.find(NS + name)
        return x.text.strip() if x is not None and x.text else d
    packaging = txt(t, 'packaging', 'jar')
    props = {}
    pe = t.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    props['project.version'] = v
    def interp(s):
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    deps, cons = [], []
    de = t.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            scope = txt(d, 'scope', 'compile')
            if scope not in ('compile', 'runtime'): continue
            if txt(d, 'optional', 'false') == 'true': continue
            dv = interp(txt(d, 'version'))
            if dv is None: continue
            dv = dv.strip('[]()').split(',')[0]
            deps.append((txt(d, 'groupId'), txt(d, 'artifactId'), dv, scope))
    dm = t.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for d in dm.find(NS + 'dependencies').findall(NS + 'dependency'):
            dv = interp(txt(d, 'version'))
            if dv: cons.append((txt(d, 'groupId'), txt(d, 'artifactId'), dv.strip('[]()').split(',')[0]))
    r = (packaging, deps, cons)
    _cache[k] = r
    return r

def resolve(roots, ignore):
    sel = {}
    for g, a, v in roots:
        if (g, a) not in sel or better(v, sel[(g, a)]): sel[(g, a)] = v
    for _ in range(50):
        cand = {k: v for k, v in sel.items() if k in {(g, a) for g, a, _ in roots}}
        for g, a, v in roots: cand[(g, a)] = v if (g, a) not in cand or better(v, cand[(g, a)]) else cand[(g, a)]
        seen, stack, scopes, constraints = set(), [(g, a) for g, a, _ in roots], {}, {}
        while stack:
            ga = stack.pop()
            if ga in seen: continue
            seen.add(ga)
            try:
                _, deps, cons = read_pom(ga[0], ga[1], sel[ga])
            except LookupError:
                # a version the registry does not serve: the nearest higher one it serves stands in
                sel[ga] = cand[ga] = served_instead(ga[0], ga[1], sel[ga])
                _, deps, cons = read_pom(ga[0], ga[1], sel[ga])
            for c in cons: constraints.setdefault((c[0], c[1]), []).append(c[2])
            for g, a, v, sc in deps:
                if (g, a) in ignore: continue
                k = (g, a)
                if k not in cand or better(v, cand[k]): cand[k] = v
                if k not in sel: sel[k] = v
                stack.append(k)
        # Gradle constraints: apply to modules that are in the graph
        for k, vs in constraints.items():
            if k in seen:
                for v in vs:
                    if better(v, cand.get(k, '0')):
                        # a constraint to a version the registry does not serve is left out
                        try: read_pom(k[0], k[1], v)
                        except LookupError: continue
                        cand[k] = v
        new = {k: cand[k] for k in seen}
        if new == sel: return sel
        sel = new
    raise SystemExit('did not converge')

def main():
    roots, ignore = [], set()
    for line in open(os.path.join(ROOT, 'android-deps.txt')):
        line = line.split('#')[0].strip()
        if not line: continue
        if line.startswith('!'):
            g, a = line[1:].split(':'); ignore.add((g, a)); continue
        g, a, v = line.split(':')
        roots.append((g, a, v))
    sel = resolve(roots, ignore)
    lines = []
    for (g, a), v in sorted(sel.items()):
        packaging, deps, _ = read_pom(g, a, v)
        # KMP "root" modules (e.g. compose ui) only redirect to their -android variant: skip them
        if any(dg == g and da == a + '-android' for dg, da, _, _ in deps):
            continue
        typ = '<type>aar</type>' if packaging == 'aar' else ''
        lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                     % (g, a, v, typ))
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    b, e = '    <!-- BEGIN locked android deps (tools/lock-android-deps.py) -->\n', '    <!-- END locked android deps -->\n'
    i, j = pom.index(b) + len(b), pom.index(e)
    pom = pom[:i] + '\n'.join(lines) + '\n' + pom[j:]
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
    print('locked %d modules (%d AARs)' % (len(lines), sum('<type>aar' in l for l in lines)))

main()
