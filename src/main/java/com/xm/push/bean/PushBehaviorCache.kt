package com.xm.push.bean

/** What the user did with earlier pushes; NotificationHelper.show takes it and does not read it. */
class PushBehaviorCache
