package app.lifecycle.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.monitor.watch.LifecycleService;

/**
 * 空实现
 */
@ServiceImpl
public class EmptyMarker implements LifecycleService {
}
