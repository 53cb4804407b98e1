#!/usr/bin/env python3
"""Makes the game's data files in src/main/assets from tools/assets.json.

Run from the project root:  python3 tools/make_assets.py
Writes res.png (pack header and offset tables), resimg.png, resUI.bin, resDataSets.bin,
resDataStrings.bin, resFrame.bin, resmap<N>.bin, the logos logo<N>_.png and short silent sounds,
in the formats TileMap, GameView and SoundPlayer read (big-endian, java.io.DataOutputStream).
The art is placeholder: one solid shape per image, with an optional word in a 3x5 pixel font.

assets.json:
  images      [{name, w, h, shape: rect|oval|down|marker, color "#rrggbb[aa]", text, ink, scale}];
              image n has region n (the whole image; a marker's region is a 0x0 point)
  frames      [{name, origin [x, y], parts}]; a part is [image, x, y] (the image's centre),
              ["@", x, y] (a marker point: not drawn, read by collectSlotPoints/collectPoints), or
              {"box": [l, t, r, b], "image": name} (the image at the box centre, markers at l,t and r,b)
  uiSets      {"n": [frame of item 0, item 1, ...]}; sets 0..uiSetCount-1 not listed hold one empty item
  units       [{type, sets: [[frames of action 0], [action 1], ...]}]  (sprite slots, type = bits 4-9;
              "frame*n" = n copies of a frame)
  maps        [{label, slots: [[units side 0], [units side 1]]}]  -> resmap<n>.bin
  dataSets    {"n": {columns: [names, "$name" = text] or a count, strings: [text columns], rows:
              [[values]] or [{"column": value}]}}; sets 0..dataSetCount-1 not listed have no rows
  texts       {"n": [lines] or {"line": text}}: block n, read with TileMap.getLine(resourceNames[n], line)
  logos, sounds  the logo images and the sound file names
"""
import json
import os
import struct
import sys
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "src", "main", "assets")

# 3x5 pixel font for the words on buttons and the digit glyphs (rows top to bottom, 3 bits each)
FONT = {
    "0": "111101101101111", "1": "010110010010111", "2": "111001111100111", "3": "111001111001111",
    "4": "101101111001001", "5": "111100111001111", "6": "111100111101111", "7": "111001001001001",
    "8": "111101111101111", "9": "111101111001111", "/": "001001010100100", "+": "000010111010000",
    "-": "000000111000000", " ": "000000000000000", ":": "000010000010000", "!": "010010010000010",
    "A": "010101111101101", "B": "110101110101110", "C": "011100100100011", "D": "110101101101110",
    "E": "111100110100111", "F": "111100110100100", "G": "011100101101011", "H": "101101111101101",
    "I": "111010010010111", "J": "001001001101010", "K": "101101110101101", "L": "100100100100111",
    "M": "101111111101101", "N": "110101101101101", "O": "010101101101010", "P": "110101110100100",
    "Q": "010101101110011", "R": "110101110101101", "S": "011100010001110", "T": "111010010010010",
    "U": "101101101101111", "V": "101101101101010", "W": "101101111111101", "X": "101101010101101",
    "Y": "101101010010010", "Z": "111001010100111",
}


def rgba(color):
    c = color.lstrip("#")
    if len(c) == 6:
        c += "ff"
    return tuple(int(c[i:i + 2], 16) for i in (0, 2, 4, 6))


def png(w, h, pixels):
    """pixels: list of rows, each a list of (r,g,b,a)."""
    raw = b"".join(b"\0" + bytes(v for p in row for v in p) for row in pixels)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def draw_image(spec):
    """One solid shape (rect, oval, down triangle or nothing for a marker), then the word, if any, centred."""
    w, h = spec["w"], spec["h"]
    clear = (0, 0, 0, 0)
    fill = rgba(spec.get("color", "#000000"))
    shape = spec.get("shape", "rect")
    rows = []
    for y in range(h):
        row = []
        for x in range(w):
            if shape == "rect":
                inside = True
            elif shape == "down":  # a triangle pointing down
                inside = abs(x + 0.5 - w / 2) <= (h - y - 0.5) * w / (2 * h)
            elif shape == "oval":
                dx, dy = (x + 0.5 - w / 2) / (w / 2), (y + 0.5 - h / 2) / (h / 2)
                inside = dx * dx + dy * dy <= 1
            else:
                inside = False
            row.append(fill if inside else clear)
        rows.append(row)
    text = spec.get("text", "")
    if text:
        ink = rgba(spec.get("ink", "#ffffff"))
        scale = spec.get("scale", 0) or max(1, min((w - 4) // (4 * len(text)), (h - 4) // 6, 4))
        tw, th = (4 * len(text) - 1) * scale, 5 * scale
        ox, oy = (w - tw) // 2, (h - th) // 2
        for i, ch in enumerate(text.upper()):
            bits = FONT.get(ch, FONT[" "])
            for gy in range(5):
                for gx in range(3):
                    if bits[gy * 3 + gx] == "1":
                        for sy in range(scale):
                            for sx in range(scale):
                                px, py = ox + (i * 4 + gx) * scale + sx, oy + gy * scale + sy
                                if 0 <= px < w and 0 <= py < h:
                                    rows[py][px] = ink
    return png(w, h, rows)


def silent_wav():
    rate, samples = 8000, 800  # 0.1 s of silence, 8-bit mono
    data = b"\x80" * samples
    return (b"RIFF" + struct.pack("<I", 36 + len(data)) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate, 1, 8)
            + b"data" + struct.pack("<I", len(data)) + data)


def silent_mp3():
    # MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono, no padding: 144*32000/32000 = 144-byte frames of
    # silence (side info and main data all zero); 10 frames = 0.36 s
    header = bytes([0xFF, 0xFB, 0x18, 0xC4])
    return (header + b"\0" * 140) * 10


class Out:
    def __init__(self):
        self.b = bytearray()

    def i8(self, v): self.b += struct.pack(">b", v)
    def u8(self, v): self.b += struct.pack(">B", v)
    def i16(self, v): self.b += struct.pack(">h", v)
    def i32(self, v): self.b += struct.pack(">i", v)
    def raw(self, v): self.b += v

    def utf(self, s):
        data = s.encode("utf-8")  # plain text only (no NUL, no supplementary characters)
        self.b += struct.pack(">H", len(data)) + data

    # TileMap.writeArray / readArray(stream, 0, type): a short count, then the elements
    def shorts(self, a):
        self.i16(len(a))
        for v in a:
            self.i16(v)

    def ints(self, a):
        self.i16(len(a))
        for v in a:
            self.i32(v)

    def strings(self, a):
        self.i16(len(a))
        for s in a:
            self.utf(s)


def part_word(region, dx, dy):
    """A frame part: bits 20-31 region, 10-19 x offset + 512, 0-9 y offset + 512."""
    assert 0 <= region < 0xF80 and -512 <= dx < 512 and -512 <= dy < 512, (region, dx, dy)
    return (region << 20 | (dx + 512) << 10 | (dy + 512)) - (1 << 32 if region >= 0x800 else 0)


EMPTY_PART = -(1 << 27)  # top five bits set: a part with no region (TileMap.isEmptyPart)


def main():
    src = json.load(open(os.path.join(ROOT, "tools", "assets.json"), encoding="utf-8"))
    os.makedirs(OUT, exist_ok=True)

    # images: one region each, covering the whole image (a marker's region is 0x0, a point)
    images = src["images"]
    image_id = {im["name"]: i for i, im in enumerate(images)}
    blobs = [draw_image(im) for im in images]
    regions = []
    for i, im in enumerate(images):
        w, h = (0, 0) if im.get("shape") == "marker" else (im["w"], im["h"])
        # int 0: bits 22-31 image, 11-21 source x + 1024, 0-10 source y + 1024;
        # int 1: bits 24-31 transform, 12-23 width, 0-11 height
        regions += [i << 22 | 1024 << 11 | 1024, w << 12 | h]

    # frames: parts are [image, x, y] (centre of the image relative to the frame's origin), a
    # marker point ["@", x, y], or a box {"box": [l, t, r, b], "image": name} which draws the image
    # (if given) at the box centre and puts markers on its top-left and bottom-right corners
    frames = src["frames"]
    frame_id = {f["name"]: i for i, f in enumerate(frames)}
    frame_parts = []
    frame_images = []
    for f in frames:
        ox, oy = f.get("origin", [0, 0])
        words, used = [], []

        def add(name, x, y):
            r = image_id["marker" if name == "@" else name]
            words.append(part_word(r, x - ox, y - oy))
            used.append(r)

        for p in f["parts"]:
            if isinstance(p, dict):
                l, t, r, b = p["box"]
                if p.get("image"):
                    add(p["image"], (l + r) // 2, (t + b) // 2)
                add("@", l, t)
                add("@", r, b)
            else:
                add(p[0], p[1], p[2])
        if not words:
            words = [EMPTY_PART]
        frame_parts.append(words)
        frame_images.append(used)

    frame_file = Out()
    frame_offsets = []
    for words in frame_parts:
        frame_offsets.append(len(frame_file.b))
        frame_file.ints(words)

    image_file = Out()
    image_offsets = []
    for blob in blobs:
        image_offsets.append(len(image_file.b))
        image_file.i32(len(blob))
        image_file.raw(blob)

    # UI sets: a list of items (frame names); the image and frame lists are what those frames use
    ui_file = Out()
    ui_offsets = []
    for n in range(src["uiSetCount"]):
        items = [frame_id[name] for name in src["uiSets"].get(str(n), ["empty"])]
        fids = sorted(set(items))
        iids = sorted(set(i for f in fids for i in frame_images[f]))
        ui_offsets.append(len(ui_file.b))
        ui_file.shorts(iids)
        ui_file.shorts(fids)
        ui_file.shorts(items)

    # data sets: every column is a whole int in its own word; string columns hold a 16-bit index
    # into resDataStrings.bin
    strings, string_id = [], {}

    def string_index(s):
        if s not in string_id:
            string_id[s] = len(strings)
            strings.append(s)
        return string_id[s]

    data_file = Out()
    data_offsets = []
    for n in range(src["dataSetCount"]):
        t = src["dataSets"].get(str(n), {"columns": ["v"], "rows": []})
        cols = t["columns"]
        if isinstance(cols, int):  # that many columns c0, c1, ...; those listed in "strings" hold text
            cols = [("$c%d" if c in t.get("strings", []) else "c%d") % c for c in range(cols)]
        is_str = [c.startswith("$") for c in cols]
        data_offsets.append(len(data_file.b))
        data_file.i16(len(cols))
        data_file.i16(len(t["rows"]))
        for c in cols:  # names, no count prefix
            data_file.utf(c.lstrip("$"))
        for w, s in enumerate(is_str):  # descriptors: width << 24 | shift << 16 | word << 8 | flags
            data_file.i32((16 << 24 | w << 8 | 1) if s else (32 << 24 | w << 8))
        data_file.i16(len(cols))
        for row in t["rows"]:
            if isinstance(row, dict):  # {"column index": value}, the others 0 or ""
                row = [row.get(str(c), "" if s else 0) for c, s in enumerate(is_str)]
            assert len(row) == len(cols), (n, row)
            for v, s in zip(row, is_str):
                data_file.i32(string_index(str(v)) if s else int(v))
    strings_file = Out()
    strings_file.strings(strings or [""])

    # units (sprite slots): an info int (bits 4-9 the unit type) and lists of frame ids per action;
    # "frame*n" stands for n copies of a frame (a long action)
    units = src["units"]
    for u in units:
        u["sets"] = [[f.split("*")[0] for f in s for _ in range(int(f.split("*")[1]) if "*" in f else 1)]
                     for s in u["sets"]]

    # maps (resmap<N>.bin): the images/frames of the units in slot list 1
    maps = src["maps"]
    map_blobs = []
    for m in maps:
        o = Out()
        slot_units = m["slots"]
        fids = sorted(set(frame_id[f] for u in slot_units[1] for s in units[u]["sets"] for f in s))
        iids = sorted(set(i for f in fids for i in frame_images[f]))
        o.utf(m.get("label", ""))
        o.shorts(iids)
        o.shorts(fids)
        o.strings([])
        o.ints([])
        o.raw(bytes(m.get("cellSize", [16, 16])))
        o.i16(0)  # no points
        for side in (0, 1):
            o.shorts(slot_units[side])
        o.i16(0)  # no groups
        o.i8(0)  # row length
        o.i8(0)  # no rows
        map_blobs.append(bytes(o.b))

    # text blocks read with TileMap.getLine: block n is its lines joined by '\n'
    texts = src["texts"]
    # (a block given as {"line": text} has "" on the lines not listed)
    def lines(block):
        if isinstance(block, dict):
            return [block.get(str(i), "") for i in range(1 + max(int(k) for k in block))]
        return block

    blocks = ["\n".join(lines(texts.get(str(n), []))) for n in range(1 + max(int(k) for k in texts))]

    # res.png: the number of offset tables in the top byte, the tables (0 and 2 are never read:
    # empty), then the header's arrays
    pack = Out()
    tables = [[], data_offsets, [], image_offsets, ui_offsets, list(range(len(maps))), frame_offsets]
    pack.i32(len(tables) << 24)
    for t in tables:
        pack.ints(t)
    pack.utf(src.get("packName", "placeholder data"))
    pack.strings(blocks)
    pack.ints([])  # headerInts
    pack.ints([])  # charWidths
    pack.shorts([])  # shortData
    pack.i16(len(regions) // 2)
    for v in regions:
        pack.i32(v)
    pack.i16(len(units))
    for u in units:
        pack.i32(u["type"] << 4)
        pack.u8(len(u["sets"]))
        for s in u["sets"]:
            pack.shorts([frame_id[f] for f in s])

    def write(name, data):
        with open(os.path.join(OUT, name), "wb") as fh:
            fh.write(data)

    write("res.png", pack.b)
    write("resimg.png", image_file.b)
    write("resUI.bin", ui_file.b)
    write("resDataSets.bin", data_file.b)
    write("resDataStrings.bin", strings_file.b)
    write("resFrame.bin", frame_file.b)
    for n, blob in enumerate(map_blobs):
        write("resmap%d.bin" % n, blob)
    for n, logo in enumerate(src["logos"], 1):
        write("logo%d_.png" % n, draw_image(logo))
    for name in src["sounds"]:
        write(name, silent_mp3() if name.endswith(".mp3") else silent_wav())
    print("assets: %d images, %d frames, %d UI sets, %d data sets, %d strings, %d text blocks, %d maps -> %s"
          % (len(images), len(frames), src["uiSetCount"], src["dataSetCount"], len(strings), len(blocks), len(maps), OUT))


if __name__ == "__main__":
    sys.exit(main())
