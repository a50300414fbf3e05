#!/usr/bin/env python3
"""Writes plain placeholder art: one solid shape a PNG, coloured from its name so that states
(selected/checked/on vs normal/unchecked/off) and different pictures tell apart.
Use: placeholder.py RES_DIR drawable/name mipmap/name ..."""
import colorsys, hashlib, os, struct, sys, zlib

NAMED = {"red": (220, 50, 47), "blue": (38, 110, 210), "orange": (245, 140, 30), "white": (245, 245, 245),
         "gray": (170, 170, 170), "grey": (170, 170, 170), "green": (40, 170, 80), "black": (40, 40, 40),
         "yellow": (240, 200, 40)}
ON = ("select", "check", "_pre", "_on", "_ok", "pitch_on", "choice_click", "_up")
OFF = ("un_", "unselect", "no_check", "normal", "_off", "disabled", "none", "_down", "invalid", "_not")


def colour(name):
    n = name.lower()
    if any(w in n for w in OFF) or n in ("off",):
        return (185, 185, 185)
    if any(w in n for w in ON) or n in ("on",):
        return (30, 136, 229)
    for w, c in NAMED.items():
        if w in n:
            return c
    h = int(hashlib.md5(n.encode()).hexdigest()[:4], 16) / 65535.0
    return tuple(int(v * 255) for v in colorsys.hls_to_rgb(h, 0.45, 0.65))


def png(path, name, size=48):
    r, g, b = colour(name)
    round_shape = name.startswith(("ic", "icon", "dot", "num", "bicon"))
    rows = []
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            if round_shape:
                inside = (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2 <= (size / 2 - 1) ** 2
            else:
                inside = 2 <= x < size - 2 and 6 <= y < size - 6
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
    with open(path, "wb") as f:
        f.write(data)


if __name__ == "__main__":
    res = sys.argv[1]
    for item in sys.argv[2:]:
        kind, name = item.split("/")
        d = os.path.join(res, kind)
        os.makedirs(d, exist_ok=True)
        if not any(os.path.exists(os.path.join(d, name + e)) for e in (".png", ".xml", ".jpg", ".gif", ".9.png")):
            png(os.path.join(d, name + ".png"), name)
