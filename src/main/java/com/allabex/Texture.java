/*
 * Wraps one OpenGL texture and keeps the renderer's memory total in step with it. The constructor
 * generates a GL name and charges the texture's computed size. The filter and mipmap methods
 * rebind the texture through the context before setting GL parameters. Deleting or queueing the
 * texture hands back the name and its size, and zeroes textureId so that later calls do nothing.
 * Static helpers upload a base image, then build each smaller level on the CPU by averaging 2x2
 * blocks. They come in packed-int, interleaved-float and interleaved-unsigned-byte forms, and
 * several methods also appear as identical suffixed copies.
 */
package com.allabex;

import prinevio.OpenGL;

/**
 * Base for an OpenGL texture object. Each live instance owns one GL name in textureId, which is 0
 * once released, and adds its size to context.memoryUsage. Any change that affects size
 * must be paired with adjustMemoryUsageD, using the size taken before the change.
 */
public abstract class Texture {
	  /**
	   * The renderer whose bindTexture, memoryUsage counter, framebufferObjectSupported flag and
	   * queueTextureRelease the instance methods use, so textures sharing one context share one
	   * memory total.
	   */
	  OpenGlRenderer context;
	  static final int TEXTURE_2D = 3553;
	  static final int TEXTURE_CUBE_MAP = 34067;
	  /**
	   * Single-slot scratch array shared by all instances; the constructor has glGenTextures write
	   * the new name here and copies it out on the next line.
	   */
	  static int[] textureIds = new int[1];
	  static final int TEXTURE_3D = 32879;
	  /**
	   * The GL target, such as TEXTURE_2D, passed to every glTexParameteri and glGenerateMipmapEXT
	   * call made for this texture.
	   */
	  int target;
	  static final int TEXTURE_1D = 3552;
	  /**
	   * Every delete and release path checks for nonzero and then sets it to 0, so a name is
	   * passed on, and its size handled, at most once per instance.
	   */
	  int textureId;
	  static final int UNSIGNED_BYTE = 5121;
	  /**
	   * format.spanCount, slotKind.secondary and depth are the factors of getMemorySize, so
	   * changing any of them without adjustMemoryUsageD would leave context.memoryUsage out of
	   * step.
	   */
	  Renderer format;
	  SlotKindEnum slotKind;
	  /**
	   * Selects the minification filter in applyFilter and adds a third to getMemorySize.
	   */
	  boolean mipmapped;
	  /**
	   * Starts false, and the constructor never calls applyFilter, so no filter parameters are set
	   * until a setter or generateMipmaps runs.
	   */
	  boolean linearFilter = false;
	  int depth;
	  static final int TEXTURE_RECTANGLE = 34037;

	  /**
	   * Uploads pixels as level 0, then builds each smaller level from the one before by averaging
	   * 2x2 blocks of packed four-byte texels. pixels must hold at least width*height ints in
	   * row-major order. When the smaller side is 4 or more, the second reduction writes into the
	   * caller's array, so its contents are overwritten.
	   */
	  static void uploadIntMipmaps(int target, int internalFormat, int width, int height, int format, int type, int[] pixels) {
	      // A width of 0 or less skips this check; width 0 gives halfWidth 0, a zero-length
	      // scratch array and a single upload of level 0 before returning.
	      if (width > 0 && !ByteBuffers.isPowerOfTwo(width, -1445746622)) {
	          throw new IllegalArgumentException("");
	      }
	      if (height > 0 && !ByteBuffers.isPowerOfTwo(height, 148113118)) {
	          throw new IllegalArgumentException("");
	      }
	      // Only format value 32993 is accepted, since the averaging below splits each int into
	      // four 8-bit channels.
	      if (format != 32993) {
	          throw new IllegalArgumentException("");
	      }

	      // 'minSize' determines when to stop generating mipmaps.
	      // For square textures, this is just the width/height.
	      // For rectangular textures, it uses the smaller of the two.
	      int level = 0;
	      // Example: an 8x4 image uploads levels 8x4, 4x2 and 2x1, then stops because minSize has
	      // reached 1, so the longer side never gets to 1.
	      int minSize = width < height ? width : height;

	      // Each mipmap level halves the size
	      int halfWidth = width >> 1;
	      int halfHeight = height >> 1;

	      // 'dst' will be the next texture size (smaller)
	      // 'src' is the current texture (larger)
	      int[] src = pixels;
	      // Sized for the first reduced level; after each swap dst holds an earlier, larger level,
	      // so it is big enough for every later one.
	      int[] dst = new int[halfWidth * halfHeight];

	      for (;;) {
	          // Upload mipmap.
	          OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, src, 0);

	          // Stop if no more mipmaps are needed
	          if (minSize <= 1) {
	              break;
	          }

	          // Generate next mipmap (by averaging 4 pixels).
	          int dstIndex = 0;
	          int srcIndex = 0;
	          // srcIndex walks an even source row and srcIndex2 the row below it, so each output
	          // texel reads one 2x2 block.
	          int srcIndex2 = srcIndex + width;

	          for (int y = 0; y < halfHeight; y++) {
	              for (int x = 0; x < halfWidth; x++) {
	                  // Sample 4 pixels from the current mip level
	                  int texel0 = src[srcIndex++];
	                  int texel1 = src[srcIndex++];
	                  int texel2 = src[srcIndex2++];
	                  int texel3 = src[srcIndex2++];

	                  // Each channel's sum of four bytes lies in 0..1020; masking with 1020 clears
	                  // the two low bits, so shifting left by 22, 14 or 6, or right by 2, puts
	                  // sum/4 into bits 24-31, 16-23, 8-15 or 0-7. Example: 10, 11, 12 and 13 sum
	                  // to 46, mask to 44 and store 11.
	                  dst[dstIndex++] =
	                        (((texel0 >> 24 & 0xff) + (texel1 >> 24 & 0xff)
	                                + (texel2 >> 24 & 0xff) + (texel3 >> 24 & 0xff)
	                          & 1020)
	                        << 22)
	                        | (((texel0 >> 16 & 0xff) + (texel1 >> 16 & 0xff)
	                                + (texel2 >> 16 & 0xff) + (texel3 >> 16 & 0xff)
	                          & 1020)
	                          << 14)
	                        | (((texel0 >> 8 & 0xff) + (texel1 >> 8 & 0xff)
	                                + (texel2 >> 8 & 0xff) + (texel3 >> 8 & 0xff)
	                          & 1020)
	                          << 6)
	                        | (((texel0 & 0xff) + (texel1 & 0xff)
	                                + (texel2 & 0xff) + (texel3 & 0xff)
	                          & 1020)
	                          >> 2);
	              }
	              // Skip to the next row (source pixels)
	              srcIndex += width;
	              // The inner loop has already moved srcIndex across one full row, the row
	              // srcIndex2 just read, so adding width moves both down two rows; with width 4,
	              // rows start at 0 and 4, then 8 and 12.
	              srcIndex2 += width;
	          }

	          // Swap buffers: next becomes current
	          int[] temp = dst;
	          // After the swap, the level just built is the next source, and the old source array
	          // becomes the output buffer.
	          dst = src;
	          src = temp;

	          // Update 'width' / 'height' for the next input size
	          width = halfWidth;
	          height = halfHeight;
	          halfWidth >>= 1;
	          halfHeight >>= 1;
	          // minSize halves with the sides; a 16x16 image makes four reductions and uploads
	          // five levels.
	          minSize >>= 1;

	          // Next mip level
	          level++;
	      }
	  }
	  
	  
	  /**
	   * When the value is unchanged, skips the bind and both parameter calls; otherwise the field
	   * is set first because applyFilter reads it.
	   */
	  void setLinearFilter(boolean newFilter) {
		    if (this.linearFilter != newFilter) {
		      this.linearFilter = newFilter;
		      applyFilter();
		    }
		  }

	  
	  // 10241 / 10240 are the GL min / mag filter parameters
	  void applyFilter() {
		    // glTexParameteri acts on the texture bound to target, so this texture must be bound
		    // through the context first.
		    context.bindTexture(this);
		    if (linearFilter) {
		      // Only the minification value depends on mipmapped; the magnification value depends
		      // on linearFilter alone.
		      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9987 : 9729);
		      OpenGL.glTexParameteri(target, 10240, 9729);
		    } else {
		      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9984 : 9728);
		      OpenGL.glTexParameteri(target, 10240, 9728);
		    }
		  }

	  
	  /**
	   * Returns false and changes nothing when the context lacks framebufferObjectSupported.
	   * Otherwise it reads the size before setting mipmapped, so that adjustMemoryUsageD can
	   * replace the old size with the new one: a size of 300 becomes 400, and memoryUsage rises by
	   * 100.
	   */
	  boolean generateMipmaps() {
		    if (context.framebufferObjectSupported) {
		      int oldSize = getMemorySize();
		      context.bindTexture(this);
		      OpenGL.glGenerateMipmapEXT(target);
		      mipmapped = true;
		      // Runs after the flag is set, so the minification filter takes its mipmapped value.
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		      return true;
		    }
		    return false;
		  }
	  
	  
	  /**
	   * Acts only when the argument differs from the current flag. It captures the size, updates
	   * the flag, reapplies the filter and corrects the memory total, in the same order as
	   * generateMipmaps but without calling glGenerateMipmapEXT.
	   */
	  void setMipmapped(boolean newMipmapped) {
		    if (mipmapped != newMipmapped) {
		      int oldSize = getMemorySize();
		      mipmapped = true;
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		    }
		  }

	  
	  /**
	   * Deletes the GL name at once and subtracts the current size from the context total. Zeroing
	   * textureId makes repeat calls, and any later releaseTexture or finalize, do nothing.
	   */
	  void deleteTexture() {
		    if (textureId != 0) {
		      context.memoryUsage -= getMemorySize();
		      int[] ids = new int[1];
		      ids[0] = textureId;
		      OpenGL.glDeleteTextures(1, ids, 0);
		      textureId = 0;
		    }
		  }

	  
	  /**
	   * Gives the same value as getMemorySize. The product of the scaled factors rises by a third
	   * under integer division when mipmapped; 10 becomes 13.
	   */
	  int getByteSize() {
		    int totalSize = format.spanCount * 602240707 * (slotKind.secondary * 833557779) * depth;
		    return mipmapped ? totalSize * 4 / 3 : totalSize;
		  }

	  /**
	   * All fields are assigned before adjustMemoryUsageD(0), which reads them through
	   * getMemorySize. An old size of 0 adds the whole size to context.memoryUsage.
	   */
	  Texture(OpenGlRenderer context, int target, Renderer format, SlotKindEnum slotKind, int depth, boolean mipmapped) {
		    this.context = context;
		    this.target = target;
		    this.format = format;
		    this.slotKind = slotKind;
		    this.mipmapped = mipmapped;
		    this.depth = depth;
		    OpenGL.glGenTextures(1, textureIds, 0);
		    textureId = textureIds[0];
		    adjustMemoryUsageD(0);
		  }
	  
	  
	  /**
	   * Same checks, uploads and 2x2 averaging as uploadIntMipmaps, written as an if-else chain
	   * that returns from inside the loop instead of breaking out of it.
	   */
	  static void uploadIntMipmapsAlt(int target, int internalFormat, int width, int height,
              int format, int type, int[] pixels) {
				
				if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -1401223408)) {
					throw new IllegalArgumentException("");
				} else if(height > 0 && !ByteBuffers.isPowerOfTwo(height, 643028714)) {
					throw new IllegalArgumentException("");
				} else if(format != 32993) {
					throw new IllegalArgumentException("");
				} else {
					int level = 0;
					int minSize = width < height?width:height;
					int halfWidth = width >> 1;
					int halfHeight = height >> 1;
					int[] src = pixels;
					int[] dst = new int[halfWidth * halfHeight];
				
					while(true) {
						OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, src, 0);
						// The return follows the upload, so the smallest level is sent to GL but
						// never reduced further.
						if(minSize <= 1) {
							return;
						}
				
						int dstIndex = 0;
						int srcIndex = 0;
						// srcIndex2 starts one row below srcIndex so that each pass reads two
						// adjacent rows.
						int srcIndex2 = srcIndex + width;
					
						for(int y = 0; y < halfHeight; ++y) {
							for(int x = 0; x < halfWidth; ++x) {
								int texel0 = src[srcIndex++];
								int texel1 = src[srcIndex++];
								int texel2 = src[srcIndex2++];
								int texel3 = src[srcIndex2++];
								// Same packing as uploadIntMipmaps: each masked four-byte sum,
								// shifted into place, is that channel's truncated average.
								dst[dstIndex++] = (((texel0 >> 24 & 255) + (texel1 >> 24 & 255) + (texel2 >> 24 & 255) + (texel3 >> 24 & 255)
								& 1020) << 22)
								| (((texel0 >> 16 & 255) + (texel1 >> 16 & 255) + (texel2 >> 16 & 255) + (texel3 >> 16 & 255)
								& 1020) << 14)
								| (((texel0 >> 8 & 255) + (texel1 >> 8 & 255) + (texel2 >> 8 & 255) + (texel3 >> 8 & 255)
								& 1020) << 6)
								| (((texel0 & 255) + (texel1 & 255) + (texel2 & 255) + (texel3 & 255)
								& 1020) >> 2);
							}
					
							// Skips the row that srcIndex2 has just consumed, keeping both indices
							// on the next pair of rows.
							srcIndex += width;
							srcIndex2 += width;
						}
				
						int[] temp = dst;
						dst = src;
						// From the second reduction on, the caller's pixels array serves as the
						// output buffer.
						src = temp;
						width = halfWidth;
						height = halfHeight;
						halfWidth >>= 1;
						halfHeight >>= 1;
						minSize >>= 1;
						level++;
					}
				}
			}
	  
	  
	  // Size in bytes; a full mipmap chain adds a third
	  int getMemorySize() {
		    // Every memory-accounting method in this class calls this method rather than its
		    // copies; for a product of 300, a mipmapped texture reports 400.
		    int totalSize = format.spanCount * 602240707 * (slotKind.secondary * 833557779) * depth;
		    return mipmapped ? totalSize * 4 / 3 : totalSize;
		  }
	  
	  
	  /**
	   * Passes the name on through releaseTexture rather than calling glDeleteTextures; if it was
	   * already deleted or queued, textureId is 0 and nothing is passed.
	   */
	  @Override
	  public void finalize() throws Throwable {
		    releaseTexture();
		    super.finalize();
		  }
	  
	  
	  /**
	   * Same body as finalize, but directly callable; it also runs Object.finalize through super.
	   */
	  void finalizeTexture() throws Throwable {
		    releaseTexture();
		    super.finalize();
		  }

	  
	  /**
	   * Behaves as uploadIntMipmapsAlt does; pixels must cover width*height ints, or the first
	   * reduction indexes past its end.
	   */
	  static void uploadIntMipmapsAltB(int target, int internalFormat, int width, int height,
              int format, int type, int[] pixels) {
				
				if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -1479820009)) {
					throw new IllegalArgumentException("");
				} else if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -1974758213)) {
					throw new IllegalArgumentException("");
				} else if(format != 32993) {
					throw new IllegalArgumentException("");
				} else {
					int level = 0;
					// For a 1x1 image minSize is 1, so only level 0 is uploaded and the
					// zero-length scratch array is never touched.
					int minSize = width < height?width:height;
					int halfWidth = width >> 1;
					int halfHeight = height >> 1;
					int[] src = pixels;
					int[] dst = new int[halfWidth * halfHeight];
				
					while(true) {
						OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, src, 0);
						if(minSize <= 1) {
							return;
						}
				
						int dstIndex = 0;
						int srcIndex = 0;
						int srcIndex2 = srcIndex + width;
					
						for(int y = 0; y < halfHeight; ++y) {
							for(int x = 0; x < halfWidth; ++x) {
								int texel0 = src[srcIndex++];
								int texel1 = src[srcIndex++];
								int texel2 = src[srcIndex2++];
								int texel3 = src[srcIndex2++];
								// Truncates rather than rounds: channel values 1, 1, 1 and 2 sum
								// to 5 and store 1.
								dst[dstIndex++] = (((texel0 >> 24 & 255) + (texel1 >> 24 & 255) + (texel2 >> 24 & 255) + (texel3 >> 24 & 255)
								& 1020) << 22)
								| (((texel0 >> 16 & 255) + (texel1 >> 16 & 255) + (texel2 >> 16 & 255) + (texel3 >> 16 & 255)
								& 1020) << 14)
								| (((texel0 >> 8 & 255) + (texel1 >> 8 & 255) + (texel2 >> 8 & 255) + (texel3 >> 8 & 255)
								& 1020) << 6)
								| (((texel0 & 255) + (texel1 & 255) + (texel2 & 255) + (texel3 & 255)
								& 1020) >> 2);
							}
					
							srcIndex += width;
							srcIndex2 += width;
						}
				
						int[] temp = dst;
						dst = src;
						// The swap keeps one source and one output buffer for the whole chain,
						// with no allocation after the first.
						src = temp;
						width = halfWidth;
						height = halfHeight;
						halfWidth >>= 1;
						halfHeight >>= 1;
						minSize >>= 1;
						level++;
					}
				}
			}

	  
	  
	  /**
	   * Yet another form of the size formula, giving the same result as getMemorySize for the same
	   * field values.
	   */
	  int getStorageSize() {
		    int totalSize = format.spanCount * 602240707 * (slotKind.secondary * 833557779) * depth;
		    return mipmapped ? totalSize * 4 / 3 : totalSize;
		  }

	  
	  /**
	   * A copy of the packed-int mipmap upload; as in the other copies, a side of 0 or less
	   * bypasses its power-of-two check.
	   */
	  static void uploadIntMipmapsAltC(int target, int internalFormat, int width, int height,
              int format, int type, int[] pixels) {
				
				if(width > 0 && !ByteBuffers.isPowerOfTwo(width, 528940389)) {
					throw new IllegalArgumentException("");
				} else if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -1588738142)) {
					throw new IllegalArgumentException("");
				} else if(format != 32993) {
					throw new IllegalArgumentException("");
				} else {
					int level = 0;
					int minSize = width < height?width:height;
					int halfWidth = width >> 1;
					int halfHeight = height >> 1;
					int[] src = pixels;
					int[] dst = new int[halfWidth * halfHeight];
				
					while(true) {
						OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, src, 0);
						// Checked only after the upload, so a side of 1 still gets its own level.
						if(minSize <= 1) {
							return;
						}
				
						int dstIndex = 0;
						int srcIndex = 0;
						int srcIndex2 = srcIndex + width;
					
						for(int y = 0; y < halfHeight; ++y) {
							for(int x = 0; x < halfWidth; ++x) {
								int texel0 = src[srcIndex++];
								int texel1 = src[srcIndex++];
								int texel2 = src[srcIndex2++];
								int texel3 = src[srcIndex2++];
								// The four sums are masked and shifted independently, so no
								// channel carries into the next.
								dst[dstIndex++] = (((texel0 >> 24 & 255) + (texel1 >> 24 & 255) + (texel2 >> 24 & 255) + (texel3 >> 24 & 255)
								& 1020) << 22)
								| (((texel0 >> 16 & 255) + (texel1 >> 16 & 255) + (texel2 >> 16 & 255) + (texel3 >> 16 & 255)
								& 1020) << 14)
								| (((texel0 >> 8 & 255) + (texel1 >> 8 & 255) + (texel2 >> 8 & 255) + (texel3 >> 8 & 255)
								& 1020) << 6)
								| (((texel0 & 255) + (texel1 & 255) + (texel2 & 255) + (texel3 & 255)
								& 1020) >> 2);
							}
					
							srcIndex += width;
							srcIndex2 += width;
						}
				
						int[] temp = dst;
						dst = src;
						// The source array for the next level is the one just written.
						src = temp;
						width = halfWidth;
						height = halfHeight;
						halfWidth >>= 1;
						halfHeight >>= 1;
						minSize >>= 1;
						level++;
					}
				}
			}

	  
	  /**
	   * Same as setLinearFilter; passing the current value leaves GL state untouched.
	   */
	  void setLinearFilterCopyA(boolean newFilter) {
		    if (this.linearFilter != newFilter) {
		      this.linearFilter = newFilter;
		      applyFilter();
		    }
		  }

	  
	  /**
	   * Same as setLinearFilter; the field must change before applyFilter reads it.
	   */
	  void setLinearFilterCopyB(boolean newFilter) {
		    if (this.linearFilter != newFilter) {
		      this.linearFilter = newFilter;
		      applyFilter();
		    }
		  }

	  
	  /**
	   * Same as setLinearFilter.
	   */
	  void setLinearFilterCopyC(boolean newFilter) {
		    if (this.linearFilter != newFilter) {
		      this.linearFilter = newFilter;
		      applyFilter();
		    }
		  }

	  
	  /**
	   * Same bind-then-set sequence as applyFilter; the shown setters and mipmap methods call
	   * applyFilter rather than this copy.
	   */
	  void applyFilterB() {
		    context.bindTexture(this);
		    if (linearFilter) {
		      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9987 : 9729);
		      OpenGL.glTexParameteri(target, 10240, 9729);
		    } else {
		      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9984 : 9728);
		      OpenGL.glTexParameteri(target, 10240, 9728);
		    }
		  }


	  
	  /**
	   * Reads linearFilter and mipmapped when called, so callers change those fields first.
	   */
	  void applyFilterC() {
		    context.bindTexture(this);
		    if (linearFilter) {
		      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9987 : 9729);
		      OpenGL.glTexParameteri(target, 10240, 9729);
		    } else {
		      OpenGL.glTexParameteri(target, 10241, mipmapped ? 9984 : 9728);
		      OpenGL.glTexParameteri(target, 10240, 9728);
		    }
		  }

	  
	  /**
	   * Same as generateMipmaps: false means no GL call was made and neither the flag nor the
	   * memory total changed.
	   */
	  boolean generateMipmapsIfSupported() {
		    if (context.framebufferObjectSupported) {
		      int oldSize = getMemorySize();
		      context.bindTexture(this);
		      OpenGL.glGenerateMipmapEXT(target);
		      mipmapped = true;
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		      return true;
		    }
		    return false;
		  }

	  
	  /**
	   * Same steps as setMipmapped; the size is read before the flag changes.
	   */
	  void setMipmappedB(boolean newMipmapped) {
		    if (mipmapped != newMipmapped) {
		      int oldSize = getMemorySize();
		      mipmapped = true;
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		    }
		  }

	  
	  /**
	   * Same as deleteTexture; the size is subtracted before textureId is cleared.
	   */
	  void deleteTextureB() {
		    if (textureId != 0) {
		      context.memoryUsage -= getMemorySize();
		      int[] ids = new int[1];
		      ids[0] = textureId;
		      OpenGL.glDeleteTextures(1, ids, 0);
		      textureId = 0;
		    }
		  }


	  
	  /**
	   * Same steps as setMipmapped.
	   */
	  void setMipmappedC(boolean newMipmapped) {
		    if (mipmapped != newMipmapped) {
		      int oldSize = getMemorySize();
		      mipmapped = true;
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		    }
		  }


	  
	  /**
	   * Same steps as setMipmapped; applyFilter binds the texture, so it needs a live context.
	   */
	  void setMipmappedD(boolean newMipmapped) {
		    if (mipmapped != newMipmapped) {
		      int oldSize = getMemorySize();
		      mipmapped = true;
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		    }
		  }
	  
	  
	  /**
	   * Same as deleteTexture; a second call finds textureId 0 and does nothing.
	   */
	  void deleteTextureC() {
		    if (textureId != 0) {
		      context.memoryUsage -= getMemorySize();
		      int[] ids = new int[1];
		      ids[0] = textureId;
		      OpenGL.glDeleteTextures(1, ids, 0);
		      textureId = 0;
		    }
		  }
	  
	  
	  /**
	   * Same as deleteTexture.
	   */
	  void deleteTextureD() {
		    if (textureId != 0) {
		      context.memoryUsage -= getMemorySize();
		      int[] ids = new int[1];
		      ids[0] = textureId;
		      OpenGL.glDeleteTextures(1, ids, 0);
		      textureId = 0;
		    }
		  }
	
	  
	  /**
	   * Same formula as getMemorySize.
	   */
	  int getAllocatedSize() {
		    int totalSize = format.spanCount * 602240707 * (slotKind.secondary * 833557779) * depth;
		    return mipmapped ? totalSize * 4 / 3 : totalSize;
		  }
	
	  
	  /**
	   * Same as finalizeTexture.
	   */
	  void finalizeTextureB() throws Throwable {
		    releaseTexture();
		    super.finalize();
		  }
	
	  
	  /**
	   * Hands the name and its current size to context.queueTextureRelease instead of deleting it
	   * here, and does not itself change context.memoryUsage; zeroing textureId stops a second
	   * hand-off.
	   */
	  void queueRelease() {
		    if (textureId != 0) {
		      context.queueTextureRelease(textureId, getMemorySize());
		      textureId = 0;
		    }
		  }

		  
  	  /**
  	   * Same as queueRelease.
  	   */
  	  void queueReleaseAlt() {
		    if (textureId != 0) {
		      context.queueTextureRelease(textureId, getMemorySize());
		      textureId = 0;
		    }
		  }
  	  
  	  
  	  /**
  	   * Replaces the old size with the current one: going from 300 to 400 leaves memoryUsage 100
  	   * higher, and an old size of 0 adds the full size.
  	   */
  	  void adjustMemoryUsage(int oldSize) {
		    context.memoryUsage -= oldSize;
		    context.memoryUsage += getMemorySize();
		  }
  	  
  	  
  	  /**
  	   * Same as adjustMemoryUsage; oldSize must be read before the change.
  	   */
  	  void adjustMemoryUsageB(int oldSize) {
		    context.memoryUsage -= oldSize;
		    context.memoryUsage += getMemorySize();
		  }
  	
  	  
  	  /**
  	   * Same as adjustMemoryUsage.
  	   */
  	  void adjustMemoryUsageC(int oldSize) {
		    context.memoryUsage -= oldSize;
		    context.memoryUsage += getMemorySize();
		  }

  	  
  	  /**
  	   * Same steps as setMipmapped.
  	   */
  	  void setMipmappedE(boolean newMipmapped) {
		    if (mipmapped != newMipmapped) {
		      int oldSize = getMemorySize();
		      mipmapped = true;
		      applyFilter();
		      adjustMemoryUsageD(oldSize);
		    }
  	  }
  	  
  	  
  	  /**
  	   * Float form for interleaved multi-channel pixels. The channel count comes from format, the
  	   * GL pixel format from OpenGlRenderer.getTextureFormat, and each level is averaged one
  	   * channel at a time. pixels must hold width*height*components floats, and unlike the
  	   * packed-int forms there is no format check.
  	   */
  	  static void uploadFloatMipmaps(int target, int internalFormat, int width, int height, Renderer format,
              float[] pixels) {
				
				if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -1669127628)) {
					throw new IllegalArgumentException("");
				} else if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -305948557)) {
					throw new IllegalArgumentException("");
				} else {
					int components = format.spanCount * 602240707;
					int level = 0;
					int minSize = width < height?width:height;
					int halfWidth = width >> 1;
					int halfHeight = height >> 1;
					float[] src = pixels;
					// Holds every channel of the first reduced level; later levels reuse the
					// larger arrays through the swap.
					float[] dst = new float[halfWidth * halfHeight * components];
				
					while(true) {
						OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, OpenGlRenderer.getTextureFormat(format), 5126, src, 0);
						if(minSize <= 1) {
							return;
						}
				
						// A row's length in floats, since channels are interleaved.
						int rowStride = width * components;
					
						// Each component channel is averaged separately
						for(int component = 0; component < components; ++component) {
							// Starting at the channel offset and stepping by components visits
							// only that channel; with 3 components, channel 1 reads indices 1, 4,
							// 7, 10 of the row in pairs.
							int dstIndex = component;
							int srcIndex = component;
							int srcIndex2 = component + rowStride;
						
							for(int y = 0; y < halfHeight; ++y) {
								for(int x = 0; x < halfWidth; ++x) {
									float f = src[srcIndex];
									srcIndex += components;
									f += src[srcIndex];
									srcIndex += components;
									f += src[srcIndex2];
									srcIndex2 += components;
									f += src[srcIndex2];
									srcIndex2 += components;
									// Multiplying by 0.25 takes the mean of the four samples
									// without integer truncation.
									dst[dstIndex] = f * 0.25F;
									dstIndex += components;
								}
							
								// Each inner pass moves srcIndex across a whole row, so adding
								// rowStride skips the row already read through srcIndex2.
								srcIndex += rowStride;
								srcIndex2 += rowStride;
							}
						}
				
						float[] temp = dst;
						dst = src;
						src = temp;
						width = halfWidth;
						height = halfHeight;
						halfWidth >>= 1;
						halfHeight >>= 1;
						minSize >>= 1;
						level++;
					}
				}
	  }
  	  
  	  
  	  /**
  	   * Called by each finalize variant; same hand-off as queueRelease.
  	   */
  	  void releaseTexture() {
		    if (textureId != 0) {
		      context.queueTextureRelease(textureId, getMemorySize());
		      textureId = 0;
		    }
  	  }
  	  
  	  
  	  /**
  	   * Same as deleteTexture.
  	   */
  	  void deleteTextureE() {
		    if (textureId != 0) {
		      context.memoryUsage -= getMemorySize();
		      int[] ids = new int[1];
		      ids[0] = textureId;
		      OpenGL.glDeleteTextures(1, ids, 0);
		      textureId = 0;
		    }
  	  }
  	  
  	  
  	  /**
  	   * Unsigned-byte form of uploadFloatMipmaps, with the same interleaved layout, per-channel
  	   * pass and buffer swap; pixels must hold width*height*components bytes.
  	   */
  	  static void uploadByteMipmaps(int target, int internalFormat, int width, int height,
              Renderer format, byte[] pixels) {
		if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -1128617911)) {
            throw new IllegalArgumentException("");
        } else if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -1152154644)) {
            throw new IllegalArgumentException("");
        } else {
            int components = format.spanCount * 602240707;
            int level = 0;
            int minSize = width < height?width:height;
            int halfWidth = width >> 1;
            int halfHeight = height >> 1;
            byte[] src = pixels;
            byte[] dst = new byte[halfWidth * halfHeight * components];
            
            while(true) {
                OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, OpenGlRenderer.getTextureFormat(format), 5121, src, 0);
                if(minSize <= 1) {
                    return;
                }
                
                // A row's length in bytes, including all interleaved channels.
                int rowStride = width * components;
                
                for(int component = 0; component < components; ++component) {
                    int dstIndex = component;
                    int srcIndex = component;
                    int srcIndex2 = component + rowStride;
                    
                    for(int y = 0; y < halfHeight; ++y) {
                        for(int x = 0; x < halfWidth; ++x) {
                            // Samples are unsigned bytes
                            int sample = src[srcIndex] & 0xff;
                            srcIndex += components;
                            // Masking keeps each sample within 0..255, so the sum stays within
                            // 0..1020.
                            int sum = sample + (src[srcIndex] & 0xff);
                            srcIndex += components;
                            sum += src[srcIndex2] & 0xff;
                            srcIndex2 += components;
                            sum += src[srcIndex2] & 0xff;
                            srcIndex2 += components;
                            // Shifting by 2 truncates: 1, 2, 2 and 2 sum to 7 and store 1. The
                            // cast keeps the low eight bits, which hold the whole 0..255 result.
                            dst[dstIndex] = (byte)(sum >> 2);
                            dstIndex += components;
                        }
                        
                        srcIndex += rowStride;
                        srcIndex2 += rowStride;
                    }
                }
                
                byte[] temp = dst;
                dst = src;
                // The caller's byte array becomes the output buffer from the second reduction on.
                src = temp;
                width = halfWidth;
                height = halfHeight;
                halfWidth >>= 1;
                halfHeight >>= 1;
                minSize >>= 1;
                level++;
            }
        }
	  }

	  
	  /**
	   * The method the constructor, generateMipmaps and every setMipmapped copy use to move the
	   * context total from the old size to the current one.
	   */
	  void adjustMemoryUsageD(int oldSize) {
		    context.memoryUsage -= oldSize;
		    context.memoryUsage += getMemorySize();
	  }

	  
	  /**
	   * Same as uploadByteMipmaps with the tests inverted: the body runs when each side is 0 or
	   * less or passes ByteBuffers.isPowerOfTwo, and the else branches throw.
	   */
	  static void uploadByteMipmapsAlt(int target, int internalFormat, int width, int height,
              Renderer format, byte[] pixels) {
				
				if(width <= 0 || ByteBuffers.isPowerOfTwo(width, -1416461141)) {
					if(height <= 0 || ByteBuffers.isPowerOfTwo(height, -871031098)) {
						int components = format.spanCount * 602240707;
						int level = 0;
						// Example: 4x16 gives minSize 4 and uploads 4x16, 2x8 and 1x4.
						int minSize = width < height?width:height;
						int halfWidth = width >> 1;
						int halfHeight = height >> 1;
						byte[] src = pixels;
						byte[] dst = new byte[halfWidth * halfHeight * components];
						
						while(true) {
							OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, OpenGlRenderer.getTextureFormat(format), 5121, src, 0);
							if(minSize <= 1) {
								return;
							}
							
							int rowStride = width * components;
							
							for(int component = 0; component < components; ++component) {
								int dstIndex = component;
								int srcIndex = component;
								int srcIndex2 = component + rowStride;
								
								for(int y = 0; y < halfHeight; ++y) {
									for(int x = 0; x < halfWidth; ++x) {
										int sample = src[srcIndex] & 0xff;
										srcIndex += components;
										int sum = sample + (src[srcIndex] & 0xff);
										srcIndex += components;
										sum += src[srcIndex2] & 0xff;
										srcIndex2 += components;
										sum += src[srcIndex2] & 0xff;
										srcIndex2 += components;
										// Each stored byte is that channel's truncated average of
										// one 2x2 block.
										dst[dstIndex] = (byte)(sum >> 2);
										dstIndex += components;
									}
									
									srcIndex += rowStride;
									srcIndex2 += rowStride;
								}
							}
							
							byte[] temp = dst;
							dst = src;
							src = temp;
							width = halfWidth;
							height = halfHeight;
							halfWidth >>= 1;
							halfHeight >>= 1;
							minSize >>= 1;
							level++;
						}
					} else {
						throw new IllegalArgumentException("");
					}
				} else {
					throw new IllegalArgumentException("");
				}
	  }
	  
	  
	  /**
	   * Another copy of uploadByteMipmapsAlt, with the same checks and the same overwriting of the
	   * caller's array from the second reduction on.
	   */
	  static void uploadByteMipmapsAltB(int target, int internalFormat, int width, int height,
              Renderer format, byte[] pixels) {
				
				if(width <= 0 || ByteBuffers.isPowerOfTwo(width, -1757548603)) {
					if(height <= 0 || ByteBuffers.isPowerOfTwo(height, -1959456221)) {
						int components = format.spanCount * 602240707;
						int level = 0;
						int minSize = width < height?width:height;
						int halfWidth = width >> 1;
						int halfHeight = height >> 1;
						byte[] src = pixels;
						byte[] dst = new byte[halfWidth * halfHeight * components];
						
						while(true) {
							OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, OpenGlRenderer.getTextureFormat(format), 5121, src, 0);
							if(minSize <= 1) {
								return;
							}
							
							// Recomputed for each level because width halves.
							int rowStride = width * components;
							
							for(int component = 0; component < components; ++component) {
								int dstIndex = component;
								int srcIndex = component;
								int srcIndex2 = component + rowStride;
								
								for(int y = 0; y < halfHeight; ++y) {
									for(int x = 0; x < halfWidth; ++x) {
										int sample = src[srcIndex] & 0xff;
										srcIndex += components;
										int sum = sample + (src[srcIndex] & 0xff);
										srcIndex += components;
										sum += src[srcIndex2] & 0xff;
										srcIndex2 += components;
										sum += src[srcIndex2] & 0xff;
										srcIndex2 += components;
										// Truncating mean of four unsigned samples, stored at this
										// channel's offset.
										dst[dstIndex] = (byte)(sum >> 2);
										dstIndex += components;
									}
									
									srcIndex += rowStride;
									srcIndex2 += rowStride;
								}
							}
							
							byte[] temp = dst;
							dst = src;
							src = temp;
							width = halfWidth;
							height = halfHeight;
							halfWidth >>= 1;
							halfHeight >>= 1;
							minSize >>= 1;
							level++;
						}
					} else {
						throw new IllegalArgumentException("");
					}
				} else {
					throw new IllegalArgumentException("");
				}
	  }

	  
	  /**
	   * Float counterpart of uploadByteMipmapsAlt: same inverted checks, with each level averaged
	   * per channel as in uploadFloatMipmaps.
	   */
	  static void uploadFloatMipmapsAlt(int target, int internalFormat, int width, int height,
              Renderer format, float[] pixels) {
				
				if(width <= 0 || ByteBuffers.isPowerOfTwo(width, -1205453067)) {
					if(height <= 0 || ByteBuffers.isPowerOfTwo(height, -444839392)) {
						int components = format.spanCount * 602240707;
						int level = 0;
						int minSize = width < height?width:height;
						int halfWidth = width >> 1;
						int halfHeight = height >> 1;
						float[] src = pixels;
						float[] dst = new float[halfWidth * halfHeight * components];
						
						while(true) {
							OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, OpenGlRenderer.getTextureFormat(format), 5126, src, 0);
							if(minSize <= 1) {
								return;
							}
							
							// A row's length in floats for the level being read.
							int rowStride = width * components;
							
							for(int component = 0; component < components; ++component) {
								int dstIndex = component;
								int srcIndex = component;
								int srcIndex2 = component + rowStride;
								
								for(int y = 0; y < halfHeight; ++y) {
									for(int x = 0; x < halfWidth; ++x) {
										float f = src[srcIndex];
										srcIndex += components;
										f += src[srcIndex];
										srcIndex += components;
										f += src[srcIndex2];
										srcIndex2 += components;
										f += src[srcIndex2];
										srcIndex2 += components;
										// Exact mean of the block, with no integer truncation.
										dst[dstIndex] = f * 0.25F;
										dstIndex += components;
									}
									
									srcIndex += rowStride;
									srcIndex2 += rowStride;
								}
							}
							
							// Swapping reuses the larger array, so no allocation happens after the
							// first scratch array.
							float[] temp = dst;
							dst = src;
							src = temp;
							width = halfWidth;
							height = halfHeight;
							halfWidth >>= 1;
							halfHeight >>= 1;
							minSize >>= 1;
							level++;
						}
					} else {
						throw new IllegalArgumentException("");
					}
				} else {
					throw new IllegalArgumentException("");
				}
}
}
