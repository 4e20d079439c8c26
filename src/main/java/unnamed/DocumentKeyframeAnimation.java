/*
 * A keyframe animation over Lottie DocumentData, with both its keyframe and animated types set to
 * DocumentData. createAnimation builds a DocumentDataAnimation from the same keyframes.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentKeyframeAnimation extends KeyframeAnimation<DocumentData, DocumentData> {

    public DocumentKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentDataAnimation createAnimation() {
        return new DocumentDataAnimation(keyframes);
    }
}
