package unnamed;

public class CharMap extends LinkNode3 {

	public int[] codesAlt;

	public char[] charsAlt;

	public String label;

	public int[] codes;

	static String[] names;

	public char[] charsB;

	void readOpcode(BufferReader reader, int opcode) {
		if(opcode == 1) {
			this.label = reader.readCString(685937435);
		} else if(2 == opcode) {
			int count = reader.readUnsignedByte(769887573);
			this.codes = new int[count];
			this.charsB = new char[count];

			for(int i = 0; i < count; ++i) {
				this.codes[i] = reader.readUnsignedShort((byte)0);
				byte value = reader.readByte((byte)49);
				this.charsB[i] = 0 == value?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
			}
		} else if(3 == opcode) {
			int count = reader.readUnsignedByte(1718958484);
			this.codesAlt = new int[count];
			this.charsAlt = new char[count];

			for(int i = 0; i < count; ++i) {
				this.codesAlt[i] = reader.readUnsignedShort((byte)0);
				byte value = reader.readByte((byte)98);
				this.charsAlt[i] = value == 0?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
			}
		}

	}

	void decode(BufferReader reader, int dummy) {
		try {
			// opcode 0 ends the definition
			while(true) {
				int opcode = reader.readUnsignedByte(1689576631);
				if(0 == opcode) {
					return;
				}

				this.decodeOpcode(reader, opcode, -1778026638);
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "art.x(" + ')');
		}
	}

	void decodeOpcode(BufferReader reader, int opcode, int dummy) {
		try {
			if(opcode == 1) {
				this.label = reader.readCString(-1933438669);
			} else if(2 == opcode) {
				int count = reader.readUnsignedByte(956518673);
				this.codes = new int[count];
				this.charsB = new char[count];

				for(int i = 0; i < count; ++i) {
					this.codes[i] = reader.readUnsignedShort((byte)0);
					byte value = reader.readByte((byte)-22);
					this.charsB[i] = 0 == value?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
				}
			} else if(3 == opcode) {
				int count = reader.readUnsignedByte(498387726);
				this.codesAlt = new int[count];
				this.charsAlt = new char[count];

				for(int i = 0; i < count; ++i) {
					this.codesAlt[i] = reader.readUnsignedShort((byte)0);
					byte value = reader.readByte((byte)100);
					this.charsAlt[i] = value == 0?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
				}
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "art.i(" + ')');
		}
	}

	public int lookupAlt(char key, int dummy) {
		try {
			if(this.codesAlt == null) {
				return -1;
			} else {
				for(int i = 0; i < this.codesAlt.length; ++i) {
					if(key == this.charsAlt[i]) {
						return this.codesAlt[i];
					}
				}

				return -1;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "art.h(" + ')');
		}
	}

	// sets the 0x8000 bit on every code
	void flagCodes(byte dummy) {
		try {
			int i;
			if(null != this.codesAlt) {
				for(i = 0; i < this.codesAlt.length; ++i) {
					this.codesAlt[i] |= 0x8000;
				}
			}

			if(null != this.codes) {
				for(i = 0; i < this.codes.length; ++i) {
					this.codes[i] |= 0x8000;
				}
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "art.e(" + ')');
		}
	}

	void parseOpcode(BufferReader reader, int opcode) {
		if(opcode == 1) {
			this.label = reader.readCString(-1576930729);
		} else if(2 == opcode) {
			int count = reader.readUnsignedByte(1905911289);
			this.codes = new int[count];
			this.charsB = new char[count];

			for(int i = 0; i < count; ++i) {
				this.codes[i] = reader.readUnsignedShort((byte)0);
				byte value = reader.readByte((byte)21);
				this.charsB[i] = 0 == value?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
			}
		} else if(3 == opcode) {
			int count = reader.readUnsignedByte(1737308061);
			this.codesAlt = new int[count];
			this.charsAlt = new char[count];

			for(int i = 0; i < count; ++i) {
				this.codesAlt[i] = reader.readUnsignedShort((byte)0);
				byte value = reader.readByte((byte)-82);
				this.charsAlt[i] = value == 0?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
			}
		}

	}

	void loadOpcode(BufferReader reader, int opcode) {
		if(opcode == 1) {
			this.label = reader.readCString(-716997309);
		} else if(2 == opcode) {
			int count = reader.readUnsignedByte(806340840);
			this.codes = new int[count];
			this.charsB = new char[count];

			for(int i = 0; i < count; ++i) {
				this.codes[i] = reader.readUnsignedShort((byte)0);
				byte value = reader.readByte((byte)81);
				this.charsB[i] = 0 == value?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
			}
		} else if(3 == opcode) {
			int count = reader.readUnsignedByte(1754132938);
			this.codesAlt = new int[count];
			this.charsAlt = new char[count];

			for(int i = 0; i < count; ++i) {
				this.codesAlt[i] = reader.readUnsignedShort((byte)0);
				byte value = reader.readByte((byte)6);
				this.charsAlt[i] = value == 0?'\u0000':TextEncoding.toCp1252Char(value, 2026222869);
			}
		}

	}

	public int lookupCode(char key, byte dummy) {
		try {
			if(this.codes == null) {
				return -1;
			} else {
				for(int i = 0; i < this.codes.length; ++i) {
					if(key == this.charsB[i]) {
						return this.codes[i];
					}
				}

				return -1;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "art.u(" + ')');
		}
	}

	CharMap() {
		try {
			;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "art.<init>(" + ')');
		}
	}

	public int findCode(char key) {
		if(this.codes == null) {
			return -1;
		} else {
			for(int i = 0; i < this.codes.length; ++i) {
				if(key == this.charsB[i]) {
					return this.codes[i];
				}
			}

			return -1;
		}
	}

	public int findAlt(char key) {
		if(this.codesAlt == null) {
			return -1;
		} else {
			for(int i = 0; i < this.codesAlt.length; ++i) {
				if(key == this.charsAlt[i]) {
					return this.codesAlt[i];
				}
			}

			return -1;
		}
	}

}
