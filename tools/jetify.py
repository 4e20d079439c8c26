#!/usr/bin/env python3
"""Jetifier's work for the served AARs that were built on the old Android support library
(ARouter): in each class file of a jar, the support class names they use
become the AndroidX names this app is built on. Rewrites the jar in place; a jar with none is left
as it is. Usage: jetify.py classes.jar"""
import re, struct, sys, zipfile

ANDROIDX = {
    'v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
}
NAME = re.compile(rb'android/support/([A-Za-z0-9_/]+)')
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(match):
    name = match.group(1).decode()
    if name.startswith('annotation/'):
        return ('androidx/' + name).encode()
    return ANDROIDX.get(name, 'android/support/' + name).encode()


def jetify(data):
    """The class file with its constant pool's names mapped; the rest of the file is unchanged."""
    count = struct.unpack_from('>H', data, 8)[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from('>H', data, pos + 1)[0]
            text = NAME.sub(rename, data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


def main(path):
    with zipfile.ZipFile(path) as jar:
        entries = [(info, jar.read(info)) for info in jar.infolist()]
    mapped = [(info, jetify(data) if info.filename.endswith('.class') and b'android/support/' in data else data)
              for info, data in entries]
    if any(data is not new for (_, data), (_, new) in zip(entries, mapped) if data != new):
        with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as jar:
            for info, data in mapped:
                jar.writestr(info, data)


if __name__ == '__main__':
    main(sys.argv[1])
