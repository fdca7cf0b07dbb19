/*
 * Wraps one GLSL vertex-and-fragment program behind the ShaderMode setter methods. The config
 * constructor builds each stage's source from #define lines plus the file text. isValid or
 * isAvailable then compile, link and bind the program once, find this object's index in the
 * ShaderProgram slot table, and let each uniform node resolve its location for that index.
 * Node-based setters skip nodes whose location is -1, and the scalar, vector and sampler setters
 * compare against per-location caches so that unchanged values make no GL call. releaseProgram
 * hands the GL names to the renderer's free queues.
 */
package com.allabex;

import prinevio.OpenGL;

import java.util.HashMap;
import java.util.Map;

public class GlslShaderMode extends ShaderMode {
  /**
   * Renderer that supplies texture-unit state, the default texture and the free queues; only the
   * three-argument constructor sets it.
   */
  OpenGlRenderer glContext;
  /**
   * Thirteen entries, the same size as UNIFORM_SLOT_COUNT, all passed to fillIntsB with -1 at the
   * end of the config constructor.
   */
  int[] uniformSlots = new int[13];
  /**
   * Set to true only after a successful link and slot lookup; once it is true, isValid and
   * isAvailable return at once without touching GL.
   */
  boolean linked = false;
  /**
   * GL program name, 0 while none exists; releaseProgram acts only when this is non-zero.
   */
  int programId = 0;
  int fragmentShaderId = 0;
  /**
   * Stage text with the configured #define lines in front. It is null when no path was configured,
   * and it is nulled after a successful link.
   */
  String fragmentSource;
  String vertexSource;
  int vertexShaderId = 0;
  /**
   * Table that isValid searches by identity to find this object's index; it stays null unless the
   * three-argument constructor was used.
   */
  ShaderProgram programSlots;
  // Last values uploaded per uniform location, used to skip redundant glUniform calls
  Map cachedX = new HashMap();
  /**
   * Like cachedX, each map is keyed by the boxed location alone and holds boxed values, so every
   * scalar and vector setter that writes to a location shares these entries.
   */
  Map cachedY = new HashMap();
  Map cachedZ = new HashMap();
  Map cachedW = new HashMap();
  /**
   * Texture unit last sent with glUniform1i for each sampler location; bindSampler and setSampler
   * read and update it.
   */
  Map cachedTextureUnit = new HashMap();
  /**
   * GL enum values for the vertex and fragment stages, passed to glCreateShader.
   */
  static final int VERTEX_SHADER = 35633;
  static final int FRAGMENT_SHADER = 35632;
  static final int UNIFORM_SLOT_COUNT = 13;
  /**
   * Out-parameter buffer for glGetShaderiv and glGetProgramiv; only index 0 is read. It is static,
   * so all instances share it.
   */
  static int[] scratchInts = new int[2];
  /**
   * Static buffer shared by all instances; each matrix setter fills it through BlendMode and
   * uploads from offset 0 before returning.
   */
  static float[] scratchFloats = new float[16];

  // Returns 0 when there is no source or it fails to compile (35713 = GL_COMPILE_STATUS)
  int compileShader(int shaderType, String source, String sourcePath) {
    // A null source means the stage path was not configured; returning 0 makes isValid treat that
    // stage as failed.
    if (source == null) {
      return 0;
    }
    int shader = OpenGL.glCreateShader(shaderType);
    OpenGL.glShaderSource(shader, source);
    OpenGL.glCompileShader(shader);
    // The status lands in scratchInts[0]; on zero the shader object is deleted here, so a caller
    // never holds a shader that failed to compile.
    OpenGL.glGetShaderiv(shader, 35713, scratchInts, 0);
    if (scratchInts[0] == 0) {
      OpenGL.glDeleteShader(shader);
      shader = 0;
    }
    return shader;
  }

  @Override
  void setVec4IndexedAlt(int location, float x, float y, float z, float w) {
    // Location-based setters like this one upload directly, with no -1 check and no cache; GL
    // itself ignores a location of -1.
    OpenGL.glUniform4f(location, x, y, z, w);
  }

  @Override
  void setFloatArrayAlt(UniformNode node, float[] values, int count) {
    // A location of -1 is treated as an absent uniform, and the call returns without any GL work.
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // count is the number of vec4 elements, so values must hold at least 4 * count floats; for
    // example, count 3 reads values[0] through values[11].
    OpenGL.glUniform4fv(location, count, values, 0);
  }

  @Override
  void setFloat2(UniformNode node, float x, float y) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Uploads only when a component has no cached entry or differs from it; calling with (1, 2)
    // twice makes one glUniform2f call. Because the test uses !=, a NaN component never matches
    // and is sent again on every call.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      // Throws UniformTypeException before the upload when the node's declared type is not VEC2.
      if (node.getTypeById(-921171999) != IndexedEnum.VEC2) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform2f(location, x, y);
    }
  }

  @Override
  void setFloat(UniformNode node, float value) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Same cache test as the vector setters, on cachedX alone; a value stored earlier for this
    // location by any setter counts as a match.
    if (cachedX.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != value) {
      cachedX.put(location, value);
      // Either FLOAT or FLOAT_B is accepted as the declared type; any other type throws.
      if (node.getTypeById(517464028) != IndexedEnum.FLOAT &&
          node.getTypeById(-1478413321) != IndexedEnum.FLOAT_B) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform1f(location, value);
    }
  }

  @Override
  void setScalar(UniformNode node, float value) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Follows the same path as setFloat: the cachedX test, the FLOAT or FLOAT_B check, then
    // glUniform1f.
    if (cachedX.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != value) {
      cachedX.put(location, value);
      if (node.getTypeById(323282980) != IndexedEnum.FLOAT &&
          node.getTypeById(-428967383) != IndexedEnum.FLOAT_B) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform1f(location, value);
    }
  }

  @Override
  void setNodeMat4(UniformNode node, BlendMode matrix) {
    // The type is checked only by an assert, which runs only when assertions are enabled; matrices
    // have no cache, so every call uploads.
    assert node.getTypeById(-744112794) == IndexedEnum.MAT4;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // The toArrayAlt result is sent as four vec4 elements, 16 floats in all.
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  @Override
  void setMat4Uniform2(int location, BlendMode matrix) {
    // Location-based mat4 upload with the same four-vec4 layout as setNodeMat4 and no type check.
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  @Override
  void setVec3(UniformNode node, float x, float y, float z) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // All three components must match their cached entries for the upload to be skipped; changing
    // only z from 0 to 1 sends all three again.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        cachedZ.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y ||
        ((Float) cachedZ.get(Integer.valueOf(location))).floatValue() != z) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      cachedZ.put(location, z);
      if (node.getTypeById(1378266154) != IndexedEnum.VEC3) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform3f(location, x, y, z);
    }
  }

  @Override
  void bindSamplerIndexed(int location, int textureUnit, InputListener texture) {
    // Activates the unit and attaches the texture through the renderer before pointing the sampler
    // at the unit. glUniform1i takes the unit index, such as 2, not a texture name. Unlike
    // bindSampler, this method has no null fallback and no cache.
    glContext.setActiveTextureUnit(textureUnit);
    glContext.attachTexture(texture);
    OpenGL.glUniform1i(location, textureUnit);
  }

  @Override
  void setMat3Uniform2(int location, BlendMode matrix) {
    // Sends the toMat3Array result as three vec3 elements, nine floats.
    OpenGL.glUniform3fv(location, 3, matrix.toMat3Array(scratchFloats), 0);
  }

  @Override
  void setFloat2Direct(UniformNode node, float x, float y) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Follows the same cache, VEC2 check and upload path as setFloat2.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      if (node.getTypeById(1704125207) != IndexedEnum.VEC2) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform2f(location, x, y);
    }
  }

  @Override
  void setNodeMat2(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(-213564582) == IndexedEnum.MAT2;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Writes the toTransposedRows01 result as four vec2 elements read from scratchFloats.
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setMat3Uniform(int location, BlendMode matrix) {
    OpenGL.glUniform3fv(location, 3, matrix.toMat3Array(scratchFloats), 0);
  }

  @Override
  void setNodeMat4b(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(312894268) == IndexedEnum.MAT4;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  GlslShaderMode(OpenGlRenderer glContext, ShaderProgram programSlots, ConfigDefinition config) {
    // The config constructor builds the sources using the renderer argument directly; these fields
    // are assigned only after it returns.
    this(glContext, config);
    this.programSlots = programSlots;
    this.glContext = glContext;
  }

  @Override
  void setFloat4(UniformNode node, float x, float y, float z, float w) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // All four cached entries must match for the upload to be skipped; changing only w from 1 to 0
    // sends all four components again.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        cachedZ.get(location) == null || cachedW.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y ||
        ((Float) cachedZ.get(Integer.valueOf(location))).floatValue() != z ||
        ((Float) cachedW.get(Integer.valueOf(location))).floatValue() != w) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      cachedZ.put(location, z);
      cachedW.put(location, w);
      // Throws for any declared type other than VEC4; this check runs only when the cache test
      // fails.
      if (node.getTypeById(-2042909561) != IndexedEnum.VEC4) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform4f(location, x, y, z, w);
    }
  }

  @Override
  void setFloat3Slot(int location, float x, float y, float z) {
    // Direct upload with no cache and no type check.
    OpenGL.glUniform3f(location, x, y, z);
  }

  @Override
  void setVec4Indexed(int location, float x, float y, float z, float w) {
    OpenGL.glUniform4f(location, x, y, z, w);
  }

  @Override
  void setMat2Uniform2(int location, BlendMode matrix) {
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setMat3Uniform3(int location, BlendMode matrix) {
    OpenGL.glUniform3fv(location, 3, matrix.toMat3Array(scratchFloats), 0);
  }

  @Override
  void setNodeMat2c(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(-1206348656) == IndexedEnum.MAT2;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setMat4Uniform5(int location, BlendMode matrix) {
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  @Override
  void setMat4Uniform4(int location, BlendMode matrix) {
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  @Override
  void setFloatArray(UniformNode node, float[] values, int count) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    OpenGL.glUniform4fv(location, count, values, 0);
  }

  @Override
  void setFloatArrayC(UniformNode node, float[] values, int count) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    OpenGL.glUniform4fv(location, count, values, 0);
  }

  int compileShaderB(int shaderType, String source, String sourcePath) {
    if (source == null) {
      return 0;
    }
    int shader = OpenGL.glCreateShader(shaderType);
    OpenGL.glShaderSource(shader, source);
    OpenGL.glCompileShader(shader);
    // Same compile-and-status steps as compileShader; on a failed compile the shader is deleted
    // and 0 is returned.
    OpenGL.glGetShaderiv(shader, 35713, scratchInts, 0);
    if (scratchInts[0] == 0) {
      OpenGL.glDeleteShader(shader);
      shader = 0;
    }
    return shader;
  }

  @Override
  void setNodeMat2d(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(-912435409) == IndexedEnum.MAT2;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setMat4Uniform3(int location, BlendMode matrix) {
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  @Override
  void setFloatArraySlot(int location, float[] values, int count) {
    // Direct vec4-array upload, so values needs 4 * count floats.
    OpenGL.glUniform4fv(location, count, values, 0);
  }

  @Override
  void bindSamplerAlt(int location, int textureUnit, InputListener texture) {
    // Same unit activation, attach and glUniform1i as bindSamplerIndexed.
    glContext.setActiveTextureUnit(textureUnit);
    glContext.attachTexture(texture);
    OpenGL.glUniform1i(location, textureUnit);
  }

  @Override
  void setSamplerSlotAlt(int location, int textureUnit, InputListener texture) {
    glContext.setActiveTextureUnit(textureUnit);
    glContext.attachTexture(texture);
    OpenGL.glUniform1i(location, textureUnit);
  }

  @Override
  void setFloat4Slot(int location, float x, float y, float z, float w) {
    OpenGL.glUniform4f(location, x, y, z, w);
  }

  @Override
  void setNodeMat2e(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(1567085349) == IndexedEnum.MAT2;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setVec3Slot(int location, float x, float y, float z) {
    OpenGL.glUniform3f(location, x, y, z);
  }

  @Override
  public void releaseProgram() {
    // The non-zero programId guard makes a second call, or a call before any link, do nothing.
    if (programId != 0) {
      glContext.queueFreeDisplayListB(programId);
      if (vertexShaderId != 0) {
        glContext.queueFreeBufferObject(vertexShaderId);
      }
      if (fragmentShaderId != 0) {
        glContext.queueFreeBufferObject(fragmentShaderId);
      }
      // Zeroing the names after queueing them means the same names are never queued twice.
      programId = 0;
      vertexShaderId = 0;
      fragmentShaderId = 0;
    }
  }

  @Override
  public void releaseProgram2() {
    // Same queue-and-zero steps as releaseProgram.
    if (programId != 0) {
      glContext.queueFreeDisplayListB(programId);
      if (vertexShaderId != 0) {
        glContext.queueFreeBufferObject(vertexShaderId);
      }
      if (fragmentShaderId != 0) {
        glContext.queueFreeBufferObject(fragmentShaderId);
      }
      programId = 0;
      vertexShaderId = 0;
      fragmentShaderId = 0;
    }
  }

  @Override
  void setVec3Alt(UniformNode node, float x, float y, float z) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Same three-component cache test as setVec3, then a VEC3 check before glUniform3f.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        cachedZ.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y ||
        ((Float) cachedZ.get(Integer.valueOf(location))).floatValue() != z) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      cachedZ.put(location, z);
      if (node.getTypeById(-2028282544) != IndexedEnum.VEC3) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform3f(location, x, y, z);
    }
  }

  @Override
  public void finalize() {
    // Runs when the garbage collector finalizes the object; it only passes the names to the
    // renderer's queues through releaseProgram.
    releaseProgram();
  }

  @Override
  void setSamplerSlot(int location, int textureUnit, InputListener texture) {
    // Same activate, attach and glUniform1i sequence as the other location-based sampler setters.
    glContext.setActiveTextureUnit(textureUnit);
    glContext.attachTexture(texture);
    OpenGL.glUniform1i(location, textureUnit);
  }

  @Override
  void setFloatArrayIndexed(int location, float[] values, int count) {
    OpenGL.glUniform4fv(location, count, values, 0);
  }

  void reset2() {
    // Delegates to releaseProgram.
    releaseProgram();
  }

  @Override
  void setMat4Uniform(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(291346287) == IndexedEnum.MAT4;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Uploads on every call; the MAT4 check is only an assert.
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }

  void reset() {
    // Delegates to releaseProgram.
    releaseProgram();
  }

  @Override
  void setFloat3(UniformNode node, float x, float y, float z) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Same three-component cache and VEC3 check as setVec3.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        cachedZ.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y ||
        ((Float) cachedZ.get(Integer.valueOf(location))).floatValue() != z) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      cachedZ.put(location, z);
      if (node.getTypeById(1885182002) != IndexedEnum.VEC3) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform3f(location, x, y, z);
    }
  }

  @Override
  void bindSampler(UniformNode node, int textureUnit, InputListener texture) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // A null texture falls back to the renderer's defaultTexture before the binding step.
    if (texture == null) {
      texture = glContext.defaultTexture;
    }
    // Units below the renderer's textureUnitCount go through its tracked state. Higher units are
    // bound with raw GL calls that bypass that tracking, and the texture must be a GlTexture for
    // the cast. For example, unit 20 with a count of 16 activates 33984 + 20 = 34004.
    if (textureUnit < glContext.textureUnitCount) {
      glContext.setActiveTextureUnit(textureUnit);
      glContext.attachTexture(texture);
    } else {
      // 33984 = GL_TEXTURE0
      OpenGL.glActiveTexture(33984 + textureUnit);
      OpenGL.glBindTexture(((GlTexture) texture).glTarget, ((GlTexture) texture).glName);
    }
    // The texture is bound on every call, but glUniform1i is sent only when this location's cached
    // unit differs.
    if (cachedTextureUnit.get(location) == null ||
        ((Integer) cachedTextureUnit.get(Integer.valueOf(location))).intValue() != textureUnit) {
      cachedTextureUnit.put(location, textureUnit);
      OpenGL.glUniform1i(location, textureUnit);
    }
  }

  int compileShaderC(int shaderType, String source, String sourcePath) {
    if (source == null) {
      return 0;
    }
    int shader = OpenGL.glCreateShader(shaderType);
    OpenGL.glShaderSource(shader, source);
    OpenGL.glCompileShader(shader);
    // Same compile and status check as compileShader, with failures returned as 0.
    OpenGL.glGetShaderiv(shader, 35713, scratchInts, 0);
    if (scratchInts[0] == 0) {
      OpenGL.glDeleteShader(shader);
      shader = 0;
    }
    return shader;
  }

  @Override
  public boolean isValid() {
    // The first call compiles, links and binds, so it needs a current GL context; later calls
    // return true at once.
    if (linked) {
      return true;
    }
    // Clears the renderer's record of the bound program, because glUseProgram below changes the
    // binding without going through the renderer.
    glContext.currentProgram = null;
    vertexShaderId = compileShader(VERTEX_SHADER, vertexSource, vertexShaderPath);
    fragmentShaderId = compileShader(FRAGMENT_SHADER, fragmentSource, fragmentShaderPath);
    // If either stage failed or had no source, the other stage's name is deleted and false is
    // returned. The sources are kept, so a later call compiles again.
    if (vertexShaderId == 0 || fragmentShaderId == 0) {
      if (vertexShaderId != 0) {
        OpenGL.glDeleteShader(vertexShaderId);
      }
      if (fragmentShaderId != 0) {
        OpenGL.glDeleteShader(fragmentShaderId);
      }
      return false;
    }
    programId = OpenGL.glCreateProgram();
    if (vertexShaderId != 0) {
      OpenGL.glAttachShader(programId, vertexShaderId);
    }
    if (fragmentShaderId != 0) {
      OpenGL.glAttachShader(programId, fragmentShaderId);
    }
    OpenGL.glLinkProgram(programId);
    // 35714 = GL_LINK_STATUS
    OpenGL.glGetProgramiv(programId, 35714, scratchInts, 0);
    // On a failed link both shaders are detached and deleted, the program is deleted, and all
    // three names are zeroed, leaving releaseProgram nothing to free.
    if (scratchInts[0] == 0) {
      if (vertexShaderId != 0) {
        OpenGL.glDetachShader(programId, vertexShaderId);
        OpenGL.glDeleteShader(vertexShaderId);
      }
      if (fragmentShaderId != 0) {
        OpenGL.glDetachShader(programId, fragmentShaderId);
        OpenGL.glDeleteShader(fragmentShaderId);
      }
      OpenGL.glDeleteProgram(programId);
      programId = 0;
      vertexShaderId = 0;
      fragmentShaderId = 0;
      return false;
    }
    // Binds the program so that the location lookups and later glUniform calls apply to it.
    OpenGL.glUseProgram(programId);
    // Find this program's index in the slot table so uniforms can resolve their locations
    int shaderCounter = -1;
    // Matches by identity (==). If this object is in the third slot, shaderCounter becomes 2 and
    // every node resolves its location for index 2.
    for (int i = 0; i < programSlots.getSlotCount(-1245938391); i++) {
      if (programSlots.getSlot(i, -1755992320) == this) {
        shaderCounter = i;
        break;
      }
    }
    // Not found in the table: returns false with the program still bound and linked still false.
    if (shaderCounter == -1) {
      return false;
    }
    // Each non-null node in the primary list, then the secondary list, resolves its location for
    // this program's index; null entries are skipped.
    for (int i = 0; i < programSlots.getPrimaryCount(-1158477358); i++) {
      UniformNode uniformNode = programSlots.getPrimaryAt(i, 1333806912);
      if (uniformNode != null) {
        uniformNode.hasUniformLocation(shaderCounter);
      }
    }
    for (int i = 0; i < programSlots.getSecondaryCount(281123083); i++) {
      UniformNode uniformNode = programSlots.getSecondaryAt(i, (short) 12669);
      if (uniformNode != null) {
        uniformNode.hasUniformLocation(shaderCounter);
      }
    }
    // The sources are dropped only after full success; with linked true, no later call compiles
    // again.
    vertexSource = null;
    fragmentSource = null;
    linked = true;
    return true;
  }

  GlslShaderMode(OpenGlRenderer glContext, ConfigDefinition config) {
    this.name = config.name;
    StringBuilder sourceBuilder = new StringBuilder();
    // Each stage's source is its #define lines followed by the file text; a define with name A and
    // value 1 becomes the line "#define A 1" ahead of the file.
    if (config.vertexShaderPath != null) {
      vertexShaderPath = config.vertexShaderPath;
      if (config.vertexDefines != null) {
        for (StreamEventData def : config.vertexDefines) {
          sourceBuilder.append(("#define " + def.macroName + " " + def.macroValue) + '\n');
        }
      }
      sourceBuilder.append(
        new String(glContext.readShaderSource(vertexShaderPath)));
      vertexSource = sourceBuilder.toString();
    }
    // A null path leaves the stage source null, which compileShader turns into 0 and isValid into
    // a false result.
    if (config.fragmentShaderPath != null) {
      fragmentShaderPath = config.fragmentShaderPath;
      // The builder is reused, so it is cleared first; without this the vertex text would sit in
      // front of the fragment text.
      sourceBuilder.setLength(0);
      if (config.fragmentDefines != null) {
        for (StreamEventData def : config.fragmentDefines) {
          sourceBuilder.append(("#define " + def.macroName + " " + def.macroValue) + '\n');
        }
      }
      sourceBuilder.append(
        new String(glContext.readShaderSource(fragmentShaderPath)));
      fragmentSource = sourceBuilder.toString();
    }
    // Passes the whole uniformSlots range to fillIntsB with the value -1.
    ArrayUtil2.fillIntsB(uniformSlots, 0, uniformSlots.length, -1);
  }

  @Override
  void setVec3Indexed(int location, float x, float y, float z) {
    // Direct vec3 upload with no -1 check.
    OpenGL.glUniform3f(location, x, y, z);
  }

  @Override
  void setVec3IndexedAlt(int location, float x, float y, float z) {
    OpenGL.glUniform3f(location, x, y, z);
  }

  @Override
  void setFloatArrayB(UniformNode node, float[] values, int count) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Same vec4-array upload as setFloatArray, after the -1 check.
    OpenGL.glUniform4fv(location, count, values, 0);
  }

  @Override
  void setVec4Slot(int location, float x, float y, float z, float w) {
    OpenGL.glUniform4f(location, x, y, z, w);
  }

  @Override
  void setNodeMat2b(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(-226508188) == IndexedEnum.MAT2;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // The MAT2 type is checked only by an assert; the upload happens on every call.
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setMat2Uniform3(int location, BlendMode matrix) {
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setSampler(UniformNode node, int textureUnit, InputListener texture) {
    // Same default-texture fallback, unit binding and unit cache as bindSampler.
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    if (texture == null) {
      texture = glContext.defaultTexture;
    }
    if (textureUnit < glContext.textureUnitCount) {
      glContext.setActiveTextureUnit(textureUnit);
      glContext.attachTexture(texture);
    } else {
      // 33984 = GL_TEXTURE0
      OpenGL.glActiveTexture(33984 + textureUnit);
      OpenGL.glBindTexture(((GlTexture) texture).glTarget, ((GlTexture) texture).glName);
    }
    if (cachedTextureUnit.get(location) == null ||
        ((Integer) cachedTextureUnit.get(Integer.valueOf(location))).intValue() != textureUnit) {
      cachedTextureUnit.put(location, textureUnit);
      OpenGL.glUniform1i(location, textureUnit);
    }
  }

  @Override
  public boolean isAvailable() {
    // Same lazy compile, link and slot lookup as isValid. Either method can be the first to link,
    // and after that both return true at once.
    if (linked) {
      return true;
    }
    glContext.currentProgram = null;
    vertexShaderId = compileShader(VERTEX_SHADER, vertexSource, vertexShaderPath);
    fragmentShaderId = compileShader(FRAGMENT_SHADER, fragmentSource, fragmentShaderPath);
    if (vertexShaderId == 0 || fragmentShaderId == 0) {
      if (vertexShaderId != 0) {
        OpenGL.glDeleteShader(vertexShaderId);
      }
      // As in isValid, the surviving stage is deleted and the sources are kept for a later retry.
      if (fragmentShaderId != 0) {
        OpenGL.glDeleteShader(fragmentShaderId);
      }
      return false;
    }
    programId = OpenGL.glCreateProgram();
    if (vertexShaderId != 0) {
      OpenGL.glAttachShader(programId, vertexShaderId);
    }
    if (fragmentShaderId != 0) {
      OpenGL.glAttachShader(programId, fragmentShaderId);
    }
    OpenGL.glLinkProgram(programId);
    // 35714 = GL_LINK_STATUS
    OpenGL.glGetProgramiv(programId, 35714, scratchInts, 0);
    // A failed link frees every name and zeroes the fields before returning false.
    if (scratchInts[0] == 0) {
      if (vertexShaderId != 0) {
        OpenGL.glDetachShader(programId, vertexShaderId);
        OpenGL.glDeleteShader(vertexShaderId);
      }
      if (fragmentShaderId != 0) {
        OpenGL.glDetachShader(programId, fragmentShaderId);
        OpenGL.glDeleteShader(fragmentShaderId);
      }
      OpenGL.glDeleteProgram(programId);
      programId = 0;
      vertexShaderId = 0;
      fragmentShaderId = 0;
      return false;
    }
    OpenGL.glUseProgram(programId);
    // Find this program's index in the slot table so uniforms can resolve their locations
    int shaderCounter = -1;
    // Identity search for this object's slot index, as in isValid.
    for (int i = 0; i < programSlots.getSlotCount(-1104744079); i++) {
      if (programSlots.getSlot(i, -1158059548) == this) {
        shaderCounter = i;
        break;
      }
    }
    if (shaderCounter == -1) {
      return false;
    }
    for (int i = 0; i < programSlots.getPrimaryCount(-1219130799); i++) {
      UniformNode uniformNode = programSlots.getPrimaryAt(i, 32674993);
      if (uniformNode != null) {
        uniformNode.hasUniformLocation(shaderCounter);
      }
    }
    for (int i = 0; i < programSlots.getSecondaryCount(-1723512748); i++) {
      UniformNode uniformNode = programSlots.getSecondaryAt(i, (short) 11250);
      if (uniformNode != null) {
        uniformNode.hasUniformLocation(shaderCounter);
      }
    }
    // Drops the source text only after the uniform nodes have their locations.
    vertexSource = null;
    fragmentSource = null;
    linked = true;
    return true;
  }

  @Override
  void setMat2Uniform(int location, BlendMode matrix) {
    // Writes the toTransposedRows01 result as four vec2 elements, with no type check.
    OpenGL.glUniform2fv(location, 4, matrix.toTransposedRows01(scratchFloats), 0);
  }

  @Override
  void setVec4(UniformNode node, float x, float y, float z, float w) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Any missing or differing component among the four causes a full glUniform4f; otherwise no GL
    // call is made.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        cachedZ.get(location) == null || cachedW.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y ||
        ((Float) cachedZ.get(Integer.valueOf(location))).floatValue() != z ||
        ((Float) cachedW.get(Integer.valueOf(location))).floatValue() != w) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      cachedZ.put(location, z);
      cachedW.put(location, w);
      // Throws when the declared type is not VEC4; this runs only when the cache test fails.
      if (node.getTypeById(-1374967654) != IndexedEnum.VEC4) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform4f(location, x, y, z, w);
    }
  }

  @Override
  void setVec2Alt(UniformNode node, float x, float y) {
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Same two-component cache test and VEC2 check as setFloat2.
    if (cachedX.get(location) == null || cachedY.get(location) == null ||
        ((Float) cachedX.get(Integer.valueOf(location))).floatValue() != x ||
        ((Float) cachedY.get(Integer.valueOf(location))).floatValue() != y) {
      cachedX.put(location, x);
      cachedY.put(location, y);
      if (node.getTypeById(316640946) != IndexedEnum.VEC2) {
        throw new UniformTypeException(node, "");
      }
      OpenGL.glUniform2f(location, x, y);
    }
  }

  @Override
  void setMat3Uniform4(int location, BlendMode matrix) {
    // Nine floats from toMat3Array, sent as three vec3 elements.
    OpenGL.glUniform3fv(location, 3, matrix.toMat3Array(scratchFloats), 0);
  }

  @Override
  void setNodeMat4c(UniformNode node, BlendMode matrix) {
    assert node.getTypeById(686731584) == IndexedEnum.MAT4;
    int location = ((GlUniformNode) node).lookupLocationFirst();
    if (location == -1) {
      return;
    }
    // Uploads 16 floats as four vec4 elements on every call; matrices are never cached.
    OpenGL.glUniform4fv(location, 4, matrix.toArrayAlt(scratchFloats), 0);
  }
}
