#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per drawable, as a small PNG in src/main/res/drawable.

Run from the project root: python3 tools/placeholder_art.py. Colours come from values/colors.xml;
sizes are in dp (a drawable/ PNG is read as mdpi, one pixel a dp).
"""
import re
import struct
import zlib

RES = 'src/main/res/'
COLORS = dict(re.findall(r'<color name="(\w+)">#(\w{6})</color>', open(RES + 'values/colors.xml').read()))
UNSORTED = '9E9E9E'  # the sort button's unsorted state, apart from its two arrows

ART = {  # name: (shape, colour, size in dp)
    'arrow_down': ('oval', COLORS['colorAccent'], 12),
    'arrow_up': ('oval', COLORS['colorPrimary'], 12),
    'dummy': ('rectangle', UNSORTED, 12),
    'deselected_page_indicator': ('oval', COLORS['colorIndicatorDeselected'], 10),
    'selected_page_indicator': ('oval', COLORS['colorIndicatorSelected'], 10),
    'download': ('rectangle', COLORS['colorDownload'], 24),
    'error': ('rectangle', COLORS['colorError'], 24),
    'ic_favorites': ('oval', COLORS['colorFavorites'], 24),
    'ic_interactive': ('rectangle', COLORS['colorInteractive'], 24),
    'ic_logo': ('rectangle', COLORS['colorAccent'], 24),
    'ic_options': ('oval', COLORS['colorPrimary'], 24),
    'ic_plus_tinted': ('oval', COLORS['colorAccent'], 24),
    'ic_share': ('oval', COLORS['colorShare'], 24),
    'ic_trash': ('oval', COLORS['colorTrash'], 24),
    'image_icon_active': ('rectangle', COLORS['colorImage'], 24),
    'pdf_icon_active': ('rectangle', COLORS['colorPdf'], 24),
    'stop': ('rectangle', COLORS['colorStop'], 24),
    'update': ('rectangle', COLORS['colorUpdate'], 24),
    'video_icon_active': ('rectangle', COLORS['colorVideo'], 24),
}


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


def png(shape, colour, size):
    solid = bytes.fromhex(colour) + b'\xff'
    rows = b''
    for y in range(size):
        rows += b'\0'
        for x in range(size):
            dx, dy = x + 0.5 - size / 2, y + 0.5 - size / 2
            inside = shape == 'rectangle' or dx * dx + dy * dy <= size * size / 4
            rows += solid if inside else b'\0\0\0\0'
    header = struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', header) + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b'')


for name, (shape, colour, size) in ART.items():
    with open(RES + 'drawable/' + name + '.png', 'wb') as out:
        out.write(png(shape, colour, size))
