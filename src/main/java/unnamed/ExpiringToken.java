/*
 * Holds a keyed string value and level, valid until an absolute expiry time in epoch milliseconds.
 */
package unnamed;

class ExpiringToken {
  String value;

  String key;
  int level;
  long expireTime;

  ExpiringToken(String key) {
    this.key = key;
  }

  void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  /**
   * A zero expiry makes isValid return false.
   */
  void clearExpireTime() {
    expireTime = 0;
  }

  void setLevel(int level) {
    this.level = level;
  }

  boolean isValid() {
    return expireTime > System.currentTimeMillis();
  }

  void setValue(String value) {
    this.value = value;
  }
}
