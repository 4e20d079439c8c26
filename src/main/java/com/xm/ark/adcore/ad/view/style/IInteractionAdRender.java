package com.xm.ark.adcore.ad.view.style;

public interface IInteractionAdRender {}
