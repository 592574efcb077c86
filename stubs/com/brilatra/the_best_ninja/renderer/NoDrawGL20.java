package com.brilatra.the_best_ninja.renderer;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the device's OpenGL ES 2.0 renderer, which can't be had here: a GL20 that draws
 * nothing. Created objects get ids counted from 1, shaders compile and programs link, and strings
 * are empty; every other query answers zero.
 */
public final class NoDrawGL20 {

    private NoDrawGL20() {
    }

    public static GL20 create() {
        final int[] lastId = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (type == int.class) {
                            return ++lastId[0];
                        }
                        IntBuffer ids = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            ids.put(ids.position() + i, ++lastId[0]);
                        }
                    } else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    }
                    if (type == String.class) {
                        return "";
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    return type == boolean.class ? false : null;
                });
    }
}
