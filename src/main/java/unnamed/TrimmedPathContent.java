/*
 * Supplies a Lottie shape's path from a keyframe animation and keeps the last built copy until the
 * animation or an attached trim path changes. The constructor registers the animation with the
 * layer and listens to it, and setContents also listens to simultaneous trim paths. Any change
 * calls invalidatePath, so the next getPath rebuilds.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class TrimmedPathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {

  private final String 名;
  private final boolean 同時;
  private final LottieDrawable drawable;
  private final BaseKeyframeAnimation<?, Path> 修剪动画;

  private final Path 軌跡 = new Path();
  // true while 軌跡 holds the up-to-date path
  private boolean 軌跡髒;

  private 修剪軌跡融合器 trimPathMerger = new 修剪軌跡融合器();

  public TrimmedPathContent(LottieDrawable lottieDrawable,
                com.airbnb.lottie.model.layer.u562fu5fc1u91fbu6aedu785eu9844u55f2u57ebu6c66u5d96u8e35u77eb layer,
                com.airbnb.lottie.model.content.u7151u4f68u72a8u95f1u86b0u93f4u938eu8af4u5250u6905u9def 来源) {
    名 = 来源. 刚鐡軆硲縄齧肃缏孈炟糊  ();
    同時 = 来源. 烩縺盄搷泺僮弻亷嗘蜡燏覘  ();
    drawable= lottieDrawable;

    修剪动画 = 来源.诲脻粗犠犾雀閤戋犓汐晲灲 ().煑佨犨闱蚰鏴鎎諴剐椅鷯();
    layer.鋮偡繴祉檕黶琀(修剪动画);
    修剪动画. addUpdateListener(this);

  }

  /**
   * Clearing the flag forces the next getPath to rebuild; invalidateSelf schedules a redraw of the
   * drawable.
   */
  private void  invalidatePath() {
    軌跡髒=false;
    drawable.invalidateSelf();
  }

  @Override
  public Path getPath() {
    // While the flag is set, the same cached object is returned without recomputing.
    if (軌跡髒) {
      return 軌跡;
    }

    軌跡.reset();
    // When 同時 is true, the path stays empty after reset and that empty path is cached.
    if (同時) {
      軌跡髒=true;
      return 軌跡;
    }

    // The animated value is copied into 軌跡, so later changes here do not touch the animation's own
    // path.
    軌跡. set(修剪动画. getValue());
    軌跡.setFillType(Path.FillType.EVEN_ODD);

    // Trim paths gathered in setContents are applied only after the raw path and fill type are
    // set.
    trimPathMerger.apply(軌跡);
    軌跡髒=(true);

    return 軌跡;
  }

  @Override
  public void onValueChanged() {
    this  .  invalidatePath(  )  ;
  }

  @Override
  public void  setContents  (  List<Content>  contents  ,  List<Content>  otherContents  )  {
    // Only TrimPathContent entries of SIMULTANEOUSLY type are taken, and otherContents is ignored.
    // Listening to each one lets its changes invalidate the cached path too.
    for  (  int  i  =  0  ;  i  <  contents.  size  (  )  ;  i  ++  )  {
      Content  content  =  contents.  get  (  i  )  ;
      if  (  content  instanceof  TrimPathContent  )  {
        TrimPathContent trimPath=(TrimPathContent)content;
        if (trimPath.getType ()== ShapeTrimPath.Type.SIMULTANEOUSLY) {
          trimPathMerger.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      }
    }
  }
}
