// Stand-in for the Agora texture renderer, which is not rebuilt: its hook keeps the map it got.
package io.agora.agora_rtc_ng;

import java.util.HashMap;

public class TextureRenderer {
    public HashMap<?, ?> handed;

    public static void a(TextureRenderer renderer, HashMap<?, ?> map) {
        renderer.handed = map;
    }
}
