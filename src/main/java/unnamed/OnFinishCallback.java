package unnamed;

public interface OnFinishCallback {

    void onFinish();

}
