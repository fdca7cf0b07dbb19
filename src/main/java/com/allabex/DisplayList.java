/*
 * Reserves count contiguous display lists and addresses each one as listId plus an index,
 * recording between a begin/open call and an end/close call.
 */
package com.allabex;

import prinevio.OpenGL;

public class DisplayList {
    int listId;

    // 4864 is GL_COMPILE
    void beginList(int x) {
        OpenGL.glNewList(this.listId + x, 4864);
    }

    void endList() {
        OpenGL.glEndList();
    }

    DisplayList(OpenGlRenderer renderer, int count) {
        this.listId
                = OpenGL.glGenLists(count);
    }

    /**
     * The char widens to its code value, so callList('A') replays list listId + 65.
     */
    void callList(char c) {
        OpenGL.glCallList(this.listId + c);
    }

    void openList(int x) {
        OpenGL.glNewList(this.listId + x, 4864);
    }

    void closeList() {
        OpenGL.glEndList();
    }

    void executeList(char c) {
        OpenGL.glCallList(this.listId + c);
    }
}
