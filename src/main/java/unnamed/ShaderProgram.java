/*
 * Builds an OpenGL shader program from a vertex and a fragment source, then uploads uniform values
 * and binds sampler textures for it. The constructors assemble each source from the spec's define
 * entries followed by text the render context loads by name. linkProgram or linkProgramChecked
 * then compiles both stages through compileShaderSource, links them, makes the program current and
 * resolves the uniforms in the shared bindings against this program's index in that list. The
 * cached setters share per-location maps and skip the GL call when the stored value already
 * matches. Deletion goes through the render context's release methods.
 */
package unnamed;

import prinevio.OpenGL;

import java.util.HashMap;
import java.util.Map;

public class ShaderProgram extends DrawCommands {

   /**
    * Compiled vertex stage handle; 0 means no source, a failed compile, a failed link or a
    * completed deletion.
    */
   int vertexShader = 0;
   int fragmentShader = 0;
   /**
    * Complete vertex source text with its define prefix; it is set to null after a successful
    * link, and a null source makes compileShaderSource return 0 for that stage.
    */
   String vertexSource;
   String fragmentSource;
   /**
    * Once true, both link methods return true at once without touching GL.
    */
   boolean linked = false;
   /**
    * Assigned by the three-argument constructor; linking clears its activeProgram, texture binding
    * selects units through it, and deletion releases handles through it.
    */
   RenderContext context;
   /**
    * Holds the program list whose index identifies this program, plus the two uniform lists that
    * are resolved against that index after linking.
    */
   ShaderBindings shaderList;
   /**
    * GL program handle, non-zero only after glCreateProgram in a link attempt that did not fail;
    * the deletion methods do nothing while it is 0.
    */
   int programId = 0;
   /**
    * The constructor sets every slot to -1; its length matches TEXTURE_SLOT_COUNT.
    */
   int[] textureSlots = new int[13];
   /**
    * Stage type values that the link methods pass to compileShaderSource and from there to
    * glCreateShader.
    */
   static final int VERTEX_SHADER = 35633;
   static final int FRAGMENT_SHADER = 35632;
   static final int TEXTURE_SLOT_COUNT = 13;
   /**
    * A static buffer shared by every instance that receives both the compile and link status
    * queries; only element 0 is read, and zero means failure.
    */
   static final int[] scratchStatus = new int[2];
   /**
    * A static 16-float buffer that the matrix setters hand to the matrix writer; the array that
    * writer returns is what gets uploaded.
    */
   static final float[] matrixScratch = new float[16];
   /**
    * Last value sent per uniform location, first component; cacheY, cacheZ and cacheW hold the
    * later components. Keys are locations alone, so the scalar, vec2, vec3 and vec4 setters share
    * the x entry for the same location.
    */
   final Map cacheX = new HashMap<Integer, Float>();
   final Map cacheY = new HashMap<Integer, Float>();
   final Map cacheZ = new HashMap<Integer, Float>();
   final Map cacheW = new HashMap<Integer, Float>();
   /**
    * Last texture unit assigned to each sampler location, so the unit is only re-sent when it
    * changes.
    */
   final Map textureCache = new HashMap<Integer, Integer>();


   /**
    * Builds the sources through the two-argument constructor, then stores the bindings and context
    * that linking and deletion rely on.
    */
   ShaderProgram(RenderContext renderContext, ShaderBindings bindings, ShaderSpec spec) {
      this(renderContext, spec);
      this.shaderList = bindings;
      this.context = renderContext;
   }

   /**
    * Copies the spec name, records the stage names in title and description, and builds both
    * sources. For example, vertex defines {A, 1} and {B, 2} produce "#define A 1\n#define B 2\n"
    * followed by the loaded vertex text. If a stage name is null, that stage's source stays null,
    * so linking later fails for want of that stage.
    */
   ShaderProgram(RenderContext renderContext, ShaderSpec spec) {
      this.name = spec.name;
      StringBuilder builder = new StringBuilder();
      LabelEntry2[] defines;
      int i;
      LabelEntry2 define;
      // each define is prepended as a #define line before the loaded source
      if(spec.vertexName != null) {
         this.title = spec.vertexName;
         if(spec.vertexDefines != null) {
            defines = spec.vertexDefines;

            for(i = 0; i < defines.length; ++i) {
               define = defines[i];
               builder.append("#define " + define.name + " " + define.value + '\n');
            }
         }

         // The loaded bytes become a String through the platform default charset, because new
         // String(byte[]) is used without a charset.
         builder.append(new String(renderContext.loadShaderBytes(this.title)));
         this.vertexSource = builder.toString();
      }

      if(spec.fragmentName != null) {
         this.description = spec.fragmentName;
         // The builder is reused, so it is emptied first; otherwise the fragment source would
         // begin with the whole vertex source.
         builder.setLength(0);
         if(spec.fragmentDefines != null) {
            defines = spec.fragmentDefines;

            for(i = 0; i < defines.length; ++i) {
               define = defines[i];
               builder.append("#define " + define.name + " " + define.value + '\n');
            }
         }

         builder.append(new String(renderContext.loadShaderBytes(this.description)));
         this.fragmentSource = builder.toString();
      }

      // Called over the whole textureSlots range with -1.
      ArrayUtil2.fill(this.textureSlots, 0, this.textureSlots.length, -1);
   }

   /**
    * Returns true if the program was already linked or if this call compiles, links and resolves
    * everything. Returns false if a stage is missing or fails to compile, if linking fails, or if
    * this instance is not in the bindings' program list.
    */
   @Override
    public boolean linkProgram() {
      if(this.linked) {
         return true;
      } else {
         // glUseProgram below changes which program GL has bound, so the context's record of the
         // active program is cleared before any GL work.
         this.context.activeProgram = null;
         this.vertexShader = this.compileShaderSource(VERTEX_SHADER, this.vertexSource, this.title);
         this.fragmentShader = this.compileShaderSource(FRAGMENT_SHADER, this.fragmentSource, this.description);
         // Both stages must compile. Otherwise the else branch deletes whichever stage did compile
         // and returns false without creating a program.
         if(this.vertexShader != 0 && this.fragmentShader != 0) {
            this.programId = OpenGL.glCreateProgram();
            if(this.vertexShader != 0) {
               OpenGL.glAttachShader(this.programId, this.vertexShader);
            }

            if(this.fragmentShader != 0) {
               OpenGL.glAttachShader(this.programId, this.fragmentShader);
            }

            OpenGL.glLinkProgram(this.programId);
            // The link status lands in scratchStatus[0]. On zero, both shaders are detached and
            // deleted, the program is deleted, and all three handles are zeroed so the deletion
            // methods later have nothing to free. linked stays false and the sources are kept, so
            // another link attempt starts from scratch.
            OpenGL.glGetProgramiv(this.programId, 35714, scratchStatus, 0);
            if(scratchStatus[0] == 0) {
               if(this.vertexShader != 0) {
                  OpenGL.glDetachShader(this.programId, this.vertexShader);
                  OpenGL.glDeleteShader(this.vertexShader);
               }

               if(this.fragmentShader != 0) {
                  OpenGL.glDetachShader(this.programId, this.fragmentShader);
                  OpenGL.glDeleteShader(this.fragmentShader);
               }

               OpenGL.glDeleteProgram(this.programId);
               this.programId = 0;
               this.vertexShader = 0;
               this.fragmentShader = 0;
               return false;
            } else {
               // The new program is made current before the uniform locations are resolved.
               OpenGL.glUseProgram(this.programId);
               int programIndex = -1;

               // Looks for this exact instance by reference in the bindings' program list; the
               // index found is what every uniform resolves its location against.
               for(int i = 0; i < this.shaderList.getProgramCount(-1104744079); ++i) {
                  if(this.shaderList.getProgram(i, -1158059548) == this) {
                     programIndex = i;
                     break;
                  }
               }

               // If the instance is not listed, the method returns false while the linked program
               // and both shaders stay allocated; programId remains non-zero, so deleteProgram can
               // still release them.
               if(programIndex == -1) {
                  return false;
               } else {
                  // Both uniform lists are walked in full and null entries are skipped; each
                  // remaining uniform resolves its location for this program's index.
                  for(int i = 0; i < this.shaderList.getUniformCount(-1219130799); ++i) {
                     Uniform uniform = this.shaderList.getUniform(i, 32674993);
                     if(uniform != null) {
                        uniform.resolveLocation(programIndex);
                     }
                  }

                  for(int i = 0; i < this.shaderList.getExtraUniformCount(-1723512748); ++i) {
                     Uniform uniform = this.shaderList.getExtraUniform(i, (short) 11250);
                     if(uniform != null) {
                        uniform.resolveLocation(programIndex);
                     }
                  }

                  // After success the source text is no longer needed and is dropped; setting
                  // linked makes every later link call return true immediately.
                  this.vertexSource = null;
                  this.fragmentSource = null;
                  this.linked = true;
                  return true;
               }
            }
         } else {
            if(this.vertexShader != 0) {
               OpenGL.glDeleteShader(this.vertexShader);
            }

            if(this.fragmentShader != 0) {
               OpenGL.glDeleteShader(this.fragmentShader);
            }

            return false;
         }
      }
   }

   /**
    * Runs the same steps as linkProgram with the same results; only the extra arguments passed to
    * the bindings' accessors differ.
    */
   @Override
    public boolean linkProgramChecked() {
      if(this.linked) {
         return true;
      } else {
         this.context.activeProgram = null;
         this.vertexShader = this.compileShaderSource(VERTEX_SHADER, this.vertexSource, this.title);
         this.fragmentShader = this.compileShaderSource(FRAGMENT_SHADER, this.fragmentSource, this.description);
         if(this.vertexShader != 0 && this.fragmentShader != 0) {
            this.programId = OpenGL.glCreateProgram();
            if(this.vertexShader != 0) {
               OpenGL.glAttachShader(this.programId, this.vertexShader);
            }

            if(this.fragmentShader != 0) {
               OpenGL.glAttachShader(this.programId, this.fragmentShader);
            }

            OpenGL.glLinkProgram(this.programId);
            OpenGL.glGetProgramiv(this.programId, 35714, scratchStatus, 0);
            if(scratchStatus[0] == 0) {
               if(this.vertexShader != 0) {
                  OpenGL.glDetachShader(this.programId, this.vertexShader);
                  OpenGL.glDeleteShader(this.vertexShader);
               }

               if(this.fragmentShader != 0) {
                  OpenGL.glDetachShader(this.programId, this.fragmentShader);
                  OpenGL.glDeleteShader(this.fragmentShader);
               }

               OpenGL.glDeleteProgram(this.programId);
               this.programId = 0;
               this.vertexShader = 0;
               this.fragmentShader = 0;
               return false;
            } else {
               OpenGL.glUseProgram(this.programId);
               int programIndex = -1;

               for(int i = 0; i < this.shaderList.getProgramCount(-1245938391); ++i) {
                  if(this.shaderList.getProgram(i, -1755992320) == this) {
                     programIndex = i;
                     break;
                  }
               }

               if(programIndex == -1) {
                  return false;
               } else {
                  for(int i = 0; i < this.shaderList.getUniformCount(-1158477358); ++i) {
                     Uniform uniform = this.shaderList.getUniform(i, 1333806912);
                     if(uniform != null) {
                        uniform.resolveLocation(programIndex);
                     }
                  }

                  for(int i = 0; i < this.shaderList.getExtraUniformCount(281123083); ++i) {
                     Uniform uniform = this.shaderList.getExtraUniform(i, (short) 12669);
                     if(uniform != null) {
                        uniform.resolveLocation(programIndex);
                     }
                  }

                  this.vertexSource = null;
                  this.fragmentSource = null;
                  this.linked = true;
                  return true;
               }
            }
         } else {
            if(this.vertexShader != 0) {
               OpenGL.glDeleteShader(this.vertexShader);
            }

            if(this.fragmentShader != 0) {
               OpenGL.glDeleteShader(this.fragmentShader);
            }

            return false;
         }
      }
   }

   /**
    * Does nothing while programId is 0, so repeated calls, or a call after a failed link, are
    * harmless. Otherwise it hands the program and any non-zero shader handles to the context for
    * release and zeroes all three handles.
    */
   @Override
    public void deleteProgram() {
      if(this.programId != 0) {
         this.context.releaseProgram(this.programId);
         if(this.vertexShader != 0) {
            this.context.releaseShader(this.vertexShader);
         }

         if(this.fragmentShader != 0) {
            this.context.releaseShader(this.fragmentShader);
         }

         this.programId = 0;
         this.vertexShader = 0;
         this.fragmentShader = 0;
      }

   }

   /**
    * Performs the same release steps as deleteProgram.
    */
   @Override
    public void release() {
      if(this.programId != 0) {
         this.context.releaseProgram(this.programId);
         if(this.vertexShader != 0) {
            this.context.releaseShader(this.vertexShader);
         }

         if(this.fragmentShader != 0) {
            this.context.releaseShader(this.fragmentShader);
         }

         this.programId = 0;
         this.vertexShader = 0;
         this.fragmentShader = 0;
      }

   }


   /**
    * A location of -1 means the uniform has no location in this program, and the call is ignored.
    * When the location has no cached value or a different one, the value is recorded and sent if
    * the uniform is FLOAT or SCALAR; any other type throws UniformTypeException. For example,
    * setting 0.5 twice at location 3 uploads once. NaN never compares equal, so a NaN value is
    * uploaded on every call.
    */
   @Override
    void setFloatCached(Uniform uniform, float value) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != value) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(value));
            if(uniform.getType(517464028) == OpcodeTable.FLOAT || uniform.getType(-1478413321) == OpcodeTable.SCALAR) {
               OpenGL.glUniform1f(location, value);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Follows the same cache, type check and upload steps as setFloatCached.
    */
   @Override
    void setFloatChecked(Uniform uniform, float value) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != value) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(value));
            if(uniform.getType(323282980) == OpcodeTable.FLOAT || uniform.getType(-428967383) == OpcodeTable.SCALAR) {
               OpenGL.glUniform1f(location, value);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Skips the upload only when both components are cached and equal to the new ones; any
    * difference stores and re-sends both. The uniform must be VEC2, otherwise UniformTypeException
    * is thrown. For example, a scalar 1.0 at location 4 followed by a vec2 (1, 2) there still
    * uploads, because no y value is cached yet.
    */
   @Override
    void setVec2(Uniform uniform, float x, float y) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            if(uniform.getType(316640946) == OpcodeTable.VEC2) {
               OpenGL.glUniform2f(location, x, y);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Follows the same cache, VEC2 check and upload steps as setVec2.
    */
   @Override
    void setVec2CachedAlt(Uniform uniform, float x, float y) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            if(uniform.getType(1704125207) == OpcodeTable.VEC2) {
               OpenGL.glUniform2f(location, x, y);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Follows the same cache, VEC2 check and upload steps as setVec2.
    */
   @Override
    void setVec2Cached(Uniform uniform, float x, float y) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            if(uniform.getType(-921171999) == OpcodeTable.VEC2) {
               OpenGL.glUniform2f(location, x, y);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Takes a raw location and uploads at once, with no -1 check, no type check and no caching; the
    * three variants below behave the same way.
    */
   @Override
    void setVec3(int location, float x, float y, float z) {
      OpenGL.glUniform3f(location, x, y, z);
   }

   @Override
    void setVec3Alt(int location, float x, float y, float z) {
      OpenGL.glUniform3f(location, x, y, z);
   }

   @Override
    void setVec3Direct(int location, float x, float y, float z) {
      OpenGL.glUniform3f(location, x, y, z);
   }

   @Override
    void setVec3Raw(int location, float x, float y, float z) {
      OpenGL.glUniform3f(location, x, y, z);
   }

   /**
    * Skips the upload only when x, y and z are all cached and equal; otherwise it stores all three
    * and sends them if the uniform is VEC3, and throws UniformTypeException for any other type.
    */
   @Override
    void setVec3Checked(Uniform uniform, float x, float y, float z) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || this.cacheZ.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y || ((Float)this.cacheZ.get(Integer.valueOf(location))).floatValue() != z) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            this.cacheZ.put(Integer.valueOf(location), Float.valueOf(z));
            if(uniform.getType(-2028282544) == OpcodeTable.VEC3) {
               OpenGL.glUniform3f(location, x, y, z);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Follows the same three-component cache and VEC3 check as setVec3Checked.
    */
   @Override
    void setVec3Cached(Uniform uniform, float x, float y, float z) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || this.cacheZ.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y || ((Float)this.cacheZ.get(Integer.valueOf(location))).floatValue() != z) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            this.cacheZ.put(Integer.valueOf(location), Float.valueOf(z));
            if(uniform.getType(1885182002) == OpcodeTable.VEC3) {
               OpenGL.glUniform3f(location, x, y, z);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Follows the same three-component cache and VEC3 check as setVec3Checked.
    */
   @Override
    void setVec3Verified(Uniform uniform, float x, float y, float z) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || this.cacheZ.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y || ((Float)this.cacheZ.get(Integer.valueOf(location))).floatValue() != z) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            this.cacheZ.put(Integer.valueOf(location), Float.valueOf(z));
            if(uniform.getType(1378266154) == OpcodeTable.VEC3) {
               OpenGL.glUniform3f(location, x, y, z);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Uploads four components straight to the given location with no checks or caching; the three
    * variants below are the same.
    */
   @Override
    void setVec4(int location, float x, float y, float z, float w) {
      OpenGL.glUniform4f(location, x, y, z, w);
   }

   @Override
    void setVec4Alt(int location, float x, float y, float z, float w) {
      OpenGL.glUniform4f(location, x, y, z, w);
   }

   @Override
    void setVec4Direct(int location, float x, float y, float z, float w) {
      OpenGL.glUniform4f(location, x, y, z, w);
   }

   @Override
    void setVec4Raw(int location, float x, float y, float z, float w) {
      OpenGL.glUniform4f(location, x, y, z, w);
   }

   /**
    * Skips the upload only when all four components are cached and equal; otherwise it stores them
    * and sends them if the uniform is VEC4, and throws UniformTypeException for any other type.
    */
   @Override
    void setVec4Cached(Uniform uniform, float x, float y, float z, float w) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || this.cacheZ.get(Integer.valueOf(location)) == null || this.cacheW.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y || ((Float)this.cacheZ.get(Integer.valueOf(location))).floatValue() != z || ((Float)this.cacheW.get(Integer.valueOf(location))).floatValue() != w) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            this.cacheZ.put(Integer.valueOf(location), Float.valueOf(z));
            this.cacheW.put(Integer.valueOf(location), Float.valueOf(w));
            if(uniform.getType(-2042909561) == OpcodeTable.VEC4) {
               OpenGL.glUniform4f(location, x, y, z, w);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * Follows the same four-component cache and VEC4 check as setVec4Cached.
    */
   @Override
    void setVec4Verified(Uniform uniform, float x, float y, float z, float w) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(this.cacheX.get(Integer.valueOf(location)) == null || this.cacheY.get(Integer.valueOf(location)) == null || this.cacheZ.get(Integer.valueOf(location)) == null || this.cacheW.get(Integer.valueOf(location)) == null || ((Float)this.cacheX.get(Integer.valueOf(location))).floatValue() != x || ((Float)this.cacheY.get(Integer.valueOf(location))).floatValue() != y || ((Float)this.cacheZ.get(Integer.valueOf(location))).floatValue() != z || ((Float)this.cacheW.get(Integer.valueOf(location))).floatValue() != w) {
            this.cacheX.put(Integer.valueOf(location), Float.valueOf(x));
            this.cacheY.put(Integer.valueOf(location), Float.valueOf(y));
            this.cacheZ.put(Integer.valueOf(location), Float.valueOf(z));
            this.cacheW.put(Integer.valueOf(location), Float.valueOf(w));
            if(uniform.getType(-1374967654) == OpcodeTable.VEC4) {
               OpenGL.glUniform4f(location, x, y, z, w);
            } else {
               throw new UniformTypeException(uniform, "");
            }
         }
      }
   }

   /**
    * count is the number of four-component elements, so values must hold at least 4 * count floats
    * from index 0; for example, count 3 reads 12 floats. Nothing is cached.
    */
   @Override
    void setFloatArray4(int location, float[] values, int count) {
      OpenGL.glUniform4fv(location, count, values, 0);
   }

   /**
    * Only skips the upload when the uniform has no location; the array is sent on every call, with
    * no type check or cache.
    */
   @Override
    void setFloatArrayChecked(Uniform uniform, float[] values, int count) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, count, values, 0);
      }
   }

   @Override
    void setFloatArrayUnchecked(Uniform uniform, float[] values, int count) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, count, values, 0);
      }
   }

   @Override
    void setFloatArrayCached(Uniform uniform, float[] values, int count) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, count, values, 0);
      }
   }

   @Override
    void setFloatArray4Cached(Uniform uniform, float[] values, int count) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, count, values, 0);
      }
   }

   @Override
    void setFloatArray4Alt(int location, float[] values, int count) {
      OpenGL.glUniform4fv(location, count, values, 0);
   }

   /**
    * The matrix is written into the shared scratch buffer, and the returned array is uploaded as
    * four two-component elements at the raw location.
    */
   @Override
    void setMat2(int location, Background matrix) {
      OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
   }

   @Override
    void setMat2Checked(Uniform uniform, Background matrix) {
      // The type test runs only when assertions are enabled; without them a wrongly typed uniform
      // gets no type check before upload.
      assert uniform.getType(-226508188) == OpcodeTable.MAT2;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
      }
   }

   @Override
    void setMat2Unchecked(Uniform uniform, Background matrix) {
      assert uniform.getType(1567085349) == OpcodeTable.MAT2;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
      }
   }

   @Override
    void setMat2Alt(int location, Background matrix) {
      OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
   }

   @Override
    void setMat2Asserted(Uniform uniform, Background matrix) {
      assert uniform.getType(-213564582) == OpcodeTable.MAT2;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
      }
   }

   @Override
    void setMat2Direct(int location, Background matrix) {
      OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
   }

   @Override
    void setMat2Verified(Uniform uniform, Background matrix) {
      assert uniform.getType(-1206348656) == OpcodeTable.MAT2;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
      }
   }

   @Override
    void setMat2Safe(Uniform uniform, Background matrix) {
      assert uniform.getType(-912435409) == OpcodeTable.MAT2;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform2fv(location, 4, matrix.writeMat2(matrixScratch), 0);
      }
   }

   /**
    * The matrix is written into the shared scratch buffer, and the returned array is uploaded as
    * three three-component elements. The other mat3 variants are the same.
    */
   @Override
    void setMat3Alt(int location, Background matrix) {
      OpenGL.glUniform3fv(location, 3, matrix.writeMat3(matrixScratch), 0);
   }

   @Override
    void setMat3Direct2(int location, Background matrix) {
      OpenGL.glUniform3fv(location, 3, matrix.writeMat3(matrixScratch), 0);
   }

   @Override
    void setMat3Alt2(int location, Background matrix) {
      OpenGL.glUniform3fv(location, 3, matrix.writeMat3(matrixScratch), 0);
   }

   @Override
    void setMat3Direct(int location, Background matrix) {
      OpenGL.glUniform3fv(location, 3, matrix.writeMat3(matrixScratch), 0);
   }

   /**
    * The matrix is written into the shared scratch buffer, and the returned array is uploaded as
    * four four-component elements, 16 floats in all. The raw-location mat4 variants are the same.
    */
   @Override
    void setMat4(int location, Background matrix) {
      OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
   }

   @Override
    void setMat4Alt(int location, Background matrix) {
      OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
   }

   @Override
    void setMat4Safe(Uniform uniform, Background matrix) {
      // As with the mat2 setters, the MAT4 check applies only with assertions enabled; a location
      // of -1 skips the upload.
      assert uniform.getType(686731584) == OpcodeTable.MAT4;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
      }
   }

   @Override
    void setMat4Third(int location, Background matrix) {
      OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
   }

   @Override
    void setMat4Checked(Uniform uniform, Background matrix) {
      assert uniform.getType(-744112794) == OpcodeTable.MAT4;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
      }
   }

   @Override
    void setMat4Verified2(Uniform uniform, Background matrix) {
      assert uniform.getType(312894268) == OpcodeTable.MAT4;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
      }
   }

   @Override
    void setMat4Asserted(Uniform uniform, Background matrix) {
      assert uniform.getType(291346287) == OpcodeTable.MAT4;
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
      }
   }

   @Override
    void setMat4Direct(int location, Background matrix) {
      OpenGL.glUniform4fv(location, 4, matrix.writeMat4(matrixScratch), 0);
   }

   /**
    * The unit must be selected before the bind so the texture lands on that unit; the sampler
    * uniform is then pointed at the unit on every call. The three variants below are the same.
    */
   @Override
    void setTextureSamplerAlt(int location, int unit, InputListener texture) {
      this.context.setTextureUnit(unit);
      this.context.bindTexture(texture);
      OpenGL.glUniform1i(location, unit);
   }

   @Override
    void setTextureSampler(int location, int unit, InputListener texture) {
      this.context.setTextureUnit(unit);
      this.context.bindTexture(texture);
      OpenGL.glUniform1i(location, unit);
   }

   @Override
    void setTextureSamplerThird(int location, int unit, InputListener texture) {
      this.context.setTextureUnit(unit);
      this.context.bindTexture(texture);
      OpenGL.glUniform1i(location, unit);
   }

   @Override
    void setTextureSamplerSecond(int location, int unit, InputListener texture) {
      this.context.setTextureUnit(unit);
      this.context.bindTexture(texture);
      OpenGL.glUniform1i(location, unit);
   }

   /**
    * Binds texture, or the context's default texture when it is null, on the given unit. It then
    * points the sampler at that unit only when the cached unit differs. For example, location 5
    * with unit 2 sends glUniform1i(5, 2) the first time; a repeat call rebinds the texture but
    * skips the uniform.
    */
   @Override
    void bindTextureChecked(Uniform uniform, int unit, InputListener texture) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(texture == null) {
            texture = this.context.defaultTexture;
         }

         // units beyond those tracked by the context are bound directly
         if(unit < this.context.textureUnitCount) {
            this.context.setTextureUnit(unit);
            this.context.bindTexture(texture);
         } else {
            // Here the texture must be a Texture2, because its target and id are read directly;
            // the unit index is added to a fixed base value to select it.
            OpenGL.glActiveTexture(33984 + unit);
            OpenGL.glBindTexture(((Texture2)texture).target, ((Texture2)texture).textureId);
         }

         if(this.textureCache.get(Integer.valueOf(location)) == null || ((Integer)this.textureCache.get(Integer.valueOf(location))).intValue() != unit) {
            this.textureCache.put(Integer.valueOf(location), Integer.valueOf(unit));
            OpenGL.glUniform1i(location, unit);
         }
      }
   }

   /**
    * Follows the same binding and unit-cache steps as bindTextureChecked.
    */
   @Override
    void bindTextureCached(Uniform uniform, int unit, InputListener texture) {
      int location = ((ShaderUniforms)uniform).getPositionLocation();
      if(location != -1) {
         if(texture == null) {
            texture = this.context.defaultTexture;
         }

         if(unit < this.context.textureUnitCount) {
            this.context.setTextureUnit(unit);
            this.context.bindTexture(texture);
         } else {
            OpenGL.glActiveTexture(33984 + unit);
            OpenGL.glBindTexture(((Texture2)texture).target, ((Texture2)texture).textureId);
         }

         if(this.textureCache.get(Integer.valueOf(location)) == null || ((Integer)this.textureCache.get(Integer.valueOf(location))).intValue() != unit) {
            this.textureCache.put(Integer.valueOf(location), Integer.valueOf(unit));
            OpenGL.glUniform1i(location, unit);
         }
      }
   }

   // returns 0 when there is no source or compilation fails
   int compileShaderSource(int type, String source, String name) {
      // A missing source yields 0 without any GL call, and the link methods treat 0 as a failed
      // stage.
      if(source == null) {
         return 0;
      } else {
         int shader = OpenGL.glCreateShader(type);
         OpenGL.glShaderSource(shader, source);
         OpenGL.glCompileShader(shader);
         // The compile status lands in the shared scratchStatus[0]. On failure the shader object
         // is deleted at once and 0 is returned, so no handle is left behind.
         OpenGL.glGetShaderiv(shader, 35713, scratchStatus, 0);
         if(scratchStatus[0] == 0) {
            OpenGL.glDeleteShader(shader);
            shader = 0;
         }

         return shader;
      }
   }

   /**
    * Performs the same compile steps and returns the same result as compileShaderSource.
    */
   int compileShader(int type, String source, String name) {
      if(source == null) {
         return 0;
      } else {
         int shader = OpenGL.glCreateShader(type);
         OpenGL.glShaderSource(shader, source);
         OpenGL.glCompileShader(shader);
         OpenGL.glGetShaderiv(shader, 35713, scratchStatus, 0);
         if(scratchStatus[0] == 0) {
            OpenGL.glDeleteShader(shader);
            shader = 0;
         }

         return shader;
      }
   }

   /**
    * Performs the same compile steps and returns the same result as compileShaderSource.
    */
   int compileShaderUnit(int type, String source, String name) {
      if(source == null) {
         return 0;
      } else {
         int shader = OpenGL.glCreateShader(type);
         OpenGL.glShaderSource(shader, source);
         OpenGL.glCompileShader(shader);
         OpenGL.glGetShaderiv(shader, 35713, scratchStatus, 0);
         if(scratchStatus[0] == 0) {
            OpenGL.glDeleteShader(shader);
            shader = 0;
         }

         return shader;
      }
   }

   /**
    * Releases GL handles through deleteProgram when the object is collected; because deleteProgram
    * checks programId, this does nothing after an explicit deletion.
    */
   @Override
   protected void finalize() {
      this.deleteProgram();
   }

   /**
    * Same effect as deleteProgram.
    */
   void destroy() {
      this.deleteProgram();
   }

   /**
    * Same effect as deleteProgram.
    */
   void destroyAlt() {
      this.deleteProgram();
   }
}
