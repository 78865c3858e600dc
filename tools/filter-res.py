#!/usr/bin/env python3
"""Make an AAR's res/ digestible for Debian's aapt (v1) linked against API 29's
framework-res.apk. Usage: filter-res.py FRAMEWORK_APK OUT_COMPAT_RES SRC_RES DST_RES [SRC DST ...]

- rewrites what aapt v1 does not parse: <id name=..>, <dimen>30%</dimen>, formats on android: attrs in
  styleables, @id/ forward references in layouts (-> @+id/)
- drops resource folders qualified for API > 29 (values-v31, color-v31, ...)
- expands <macro> (aapt2-only) into the places that use @macro/NAME
- android:X attributes unknown to API 29 (e.g. android:lStar):
    <item name="android:X"> in styles: dropped
    <attr name="android:X"/> in <declare-styleable>: renamed to a local attr
      android_X (declared once in OUT_COMPAT_RES), so the R.styleable field
      (e.g. ColorStateListItem_android_lStar) that the library's bytecode reads
      still exists
    android:X="..." on XML elements (layouts, colors, drawables): dropped
- items/resources whose value refers to an unknown @android:TYPE/NAME or
  ?android:attr/X are dropped
"""
import os, re, subprocess, sys, shutil

MAX_API = 29

def framework_public(apk):
    out = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
    known = set()
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+): flags=0x([0-9a-f]+)', out):
        if int(m.group(3), 16) & 0x40000000:
            known.add((m.group(1), m.group(2)))
    return known

def main():
    apk, compat = sys.argv[1], sys.argv[2]
    pairs = list(zip(sys.argv[3::2], sys.argv[4::2]))
    known = framework_public(apk)
    attrs = {n for t, n in known if t == 'attr'}
    unknown_attrs = set()

    def bad_ref(text):
        for t, n in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', text):
            t = t or 'attr'
            if (t, n) not in known and not (t == 'attr' and n in attrs):
                return True
        return False

    for src, dst in pairs:
        macros = {}
        # pass 1: collect macros of this library
        for root, _, files in os.walk(src):
            for f in files:
                if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                    s = open(os.path.join(root, f), encoding='utf-8').read()
                    for n, v in re.findall(r'<macro name="([^"]+)"\s*>(.*?)</macro>', s, re.S):
                        macros[n] = v.strip()
        def expand(s):
            for _ in range(10):
                s2 = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
                if s2 == s: break
                s = s2
            return s
        for d in sorted(os.listdir(src)):
            m = re.search(r'-v(\d+)$', d)
            if m and int(m.group(1)) > MAX_API:
                continue
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            for f in sorted(os.listdir(os.path.join(src, d))):
                sp, dp = os.path.join(src, d, f), os.path.join(dst, d, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(sp, dp); continue
                s = open(sp, encoding='utf-8').read()
                if d.startswith('values'):
                    s = re.sub(r'\s*<macro name="[^"]+"\s*>.*?</macro>', '', s, flags=re.S)
                    s = expand(s)
                    def styleable_attr(m):
                        n = m.group(1)
                        if n in attrs: return f'<attr name="android:{n}"/>'
                        unknown_attrs.add(n)
                        return f'<attr name="android_{n}"/>'
                    # aapt v1: a framework attr in a styleable must not re-declare its format
                    s = re.sub(r'<attr\s[^>]*?name="android:(\w+)"[^>]*?/>', styleable_attr, s)
                    # aapt v1: a fraction needs <item type="dimen" format="fraction">
                    s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                               r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
                    # aapt v1 knows <item type="id" name=".."/>, not <id name=".."/>
                    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                    # style items naming or pointing at unknown framework things
                    def item(m):
                        whole, name = m.group(0), m.group(1)
                        if name.startswith('android:') and name[8:] not in attrs: return ''
                        if bad_ref(whole): return ''
                        return whole
                    s = re.sub(r'\s*<item name="([^"]+)"[^>]*?(?:/>|>.*?</item>)', item, s, flags=re.S)
                    # plain resources whose value is an unknown framework reference
                    s = re.sub(r'\s*<(color|dimen|drawable|integer|bool|string)\s+name="[^"]+"[^>]*>([^<]*)</\1>',
                               lambda m: '' if bad_ref(m.group(2)) else m.group(0), s)
                else:
                    s = expand(s)
                    # aapt v1 wants an id declared before @id/ uses it; @+id/ declares it
                    s = s.replace('"@id/', '"@+id/')
                    s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in attrs else '', s)
                    s = re.sub(r'\s+[\w]+="[?@]android:[^"]*"', lambda m: '' if bad_ref(m.group(0)) else m.group(0), s)
                open(dp, 'w', encoding='utf-8').write(s)
    os.makedirs(os.path.join(compat, 'values'), exist_ok=True)
    with open(os.path.join(compat, 'values', 'framework-compat-attrs.xml'), 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(unknown_attrs):
            o.write(f'  <attr name="android_{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n')
        o.write('</resources>\n')
    print(f'filter-res: {len(pairs)} res dirs, {len(unknown_attrs)} framework attrs unknown to API {MAX_API}: '
          + ' '.join(sorted(unknown_attrs)), file=sys.stderr)

main()
