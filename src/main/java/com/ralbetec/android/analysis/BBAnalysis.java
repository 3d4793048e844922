/*
 * Puts one front over several analytics back ends, each registered under a module name in a single
 * shared, thread-safe registry. initModule resolves a supported name to the implementation's
 * singleton by reflection, registers it, and then initialises it; getInstance hands out the one
 * process-wide dispatcher. Lifecycle, page and event calls then fan out to every registered
 * module, or, for eventPot, only to the modules whose keys match the requested
 * AnalysisModuleTypeMode values, ignoring case. removeAllModuleInfo drops the registry and
 * addModuleInfo rebuilds it, so each reader checks it for null first.
 */
package com.ralbetec.android.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.exception.AnalysisModuleException;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class BBAnalysis implements IBBAnalysis {

    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built object
     * to another thread.
     */
    private static volatile BBAnalysis instance;

    /**
     * Keys are the module names exactly as given to initModule or addModuleInfo. Iterating a
     * ConcurrentHashMap is weakly consistent, so the fan-out loops do not throw while another
     * thread adds or removes modules. The map also rejects null keys and null values.
     */
    private volatile Map<String,IBBAnalysis> moduleMap = new ConcurrentHashMap<>();

    private BBAnalysis() {}

    public static BBAnalysis getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if(instance == null) {
            synchronized (BBAnalysis.class) {
                if(instance == null) {
                    instance = new BBAnalysis();
                }

            }
        }
        return instance;
    }

    /**
     * 自定义初始化的统计业务组件
     * @param moduleName  模块名称
     * @param analysisInterface 模块统计接口实现
     * */
    public synchronized void addModuleInfo(String moduleName, IBBAnalysis analysisInterface) {
        // The registry is null only after removeAllModuleInfo. It is then rebuilt as a
        // ConcurrentHashMap with the same guarantees as above.
        if(moduleMap == null) {
            moduleMap = new ConcurrentHashMap<>();
        }
        // Replaces any module already stored under exactly this key. Keys that differ only in case
        // are kept as separate entries. A null name or a null implementation makes
        // ConcurrentHashMap throw a NullPointerException.
        moduleMap.put(moduleName,analysisInterface);
    }

    /** 通知各模块进行后续初始化 */
    @Override
    public void aftInit() {
        // Calls aftInit on each registered module in the map's iteration order, which is not the
        // order the modules were registered in.
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.aftInit();
                }
            }
        }
    }

    /** 销毁 */
    @Override
    public void destroyModule() {
        // Only tells each module to destroy itself; the entries stay in the registry until
        // removeModuleInfo or removeAllModuleInfo is called.
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.destroyModule();
                }
            }
        }
    }

    /**
     * BB统计业务组件统一事件埋点方法
     * @param eventName 事件名称
     * @param moduleType 具体业务模块的事件类型
     */
    @Override
    public void eventPot(final String eventName, final AnalysisModuleTypeMode... moduleType) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            // An empty varargs broadcasts to every module. Otherwise each requested type is
            // handled in turn, so listing the same type twice sends the event to that module
            // twice.
            if(moduleType == null || moduleType.length <= 0) {
                //调用所有业务组件事件埋点方法
                Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                    IBBAnalysis analysisInterface = item.getValue();
                    if (analysisInterface != null) {
                        // The module's own eventPot is called with no type arguments.
                        analysisInterface.eventPot(eventName);
                    }
                }
            }else {
                for (AnalysisModuleTypeMode type : moduleType) {
                    String moduleName = type.getValue();
                    //调用单个业务组件事件埋点方法
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                        String key = item.getKey();
                        // The match ignores case: a type whose getValue() is "analysis_umeng"
                        // reaches a module registered as "Analysis_Umeng". The break after the
                        // first hit means that, of several keys differing only in case, only one
                        // gets the event.
                        if (key.equalsIgnoreCase(moduleName)) {
                            IBBAnalysis analysisInterface = item.getValue();
                            if (analysisInterface != null) {
                                analysisInterface.eventPot(eventName);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /** 获取初始化配置过的业务模块信息 */
    public IBBAnalysis getModuleInfo(String moduleName) {
        // Returns null once removeAllModuleInfo has dropped the registry. Unlike eventPot, this
        // lookup is case-sensitive.
        if(moduleMap == null) {
            return null;
        }else {
            return moduleMap.get(moduleName);
        }
    }

    /** 获取模块具体实现  */
    private Object findAnalysisImpl(String moduleType) {
        // Maps each of the four recognised module types to an implementation class and the
        // interface it must declare. Any other type chooses no implementation, and every failure
        // in the reflective steps below is printed and turned into a null result.
        if(!TextUtils.isEmpty(moduleType)) {
            try {
                String analysisImplName = "";
                String analysisTypeName = IBBAnalysis.class.getName();
                if (moduleType.equalsIgnoreCase("analysis_umeng")) {
                    analysisImplName = "com.ralbetec.android.analysis.umeng.BBUmengAnalysis";
                    analysisTypeName = IBBUmengAnalysis.class.getName();
                } else if (moduleType.equalsIgnoreCase("analysis_aiolos")) {
                    analysisImplName = "com.ralbetec.android.analysis.aiolos.BBAiolosAnalysis";
                    analysisTypeName = IBBAiolosAnalysis.class.getName();
                }else if (moduleType.equalsIgnoreCase("analysis_sharjah")) {
                    analysisImplName = "com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis";
                    analysisTypeName = IBBSharjahAnalysis.class.getName();
                }else if (moduleType.equalsIgnoreCase("analysis_growingio")) {
                    analysisImplName = "com.ralbetec.android.analysis.growingio.BBGrowingIOAnalysis";
                    analysisTypeName = IBBGrowingIOAnalysis.class.getName();
                }

                Class<?> analysisClass = Class.forName(analysisImplName);
                // getDeclaredMethod finds only a method declared on the class itself, not an
                // inherited one. setAccessible lets a private getInstance be called.
                Method getInstance = analysisClass.getDeclaredMethod("getInstance");
                getInstance.setAccessible(true);
                // The receiver is ignored only when getInstance is static. If it is an instance
                // method, invoke throws, which the catch turns into null.
                Object instance = getInstance.invoke(new Object());
                // getInterfaces lists only the interfaces named directly in the class's own
                // implements clause. An implementation that gets the expected interface through a
                // superclass or a super-interface is rejected, and the method returns null.
                Class[] interfaces = analysisClass.getInterfaces();
                for(Class subClass : interfaces) {
                    String implTypeName = subClass.getName();
                    // Because the class must name the expected interface before its instance is
                    // returned, the casts in initModule succeed.
                    if(implTypeName.equalsIgnoreCase(analysisTypeName)) {
                        //获取instance成功，直接返回
                        return instance;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return null;
    }

    /** 初始化模块 */
    @Override
    public void initModule(IAnalysisModuleInfo analysisModuleInfoBean) throws Exception {
        if(analysisModuleInfoBean == null) {
            throw new NullPointerException("BBAnalysis#initModule#analysisModuleInfoBean object isn't null");
        }

        String moduleType = analysisModuleInfoBean.getModuleName();
        if(TextUtils.isEmpty(moduleType)) {
            throw new NullPointerException("BBAnalysis#initModule#moduleName isn't null");
        }

        // The reflective lookup runs before the type is validated. For an unrecognised name it
        // returns null, and the final else branch below then throws.
        Object instance = findAnalysisImpl(moduleType);
        //目前提供umeng、aiolos、sharjah、growingio
        if (moduleType.equalsIgnoreCase("analysis_umeng")) {
            //初始化umeng统计组件
            if(instance != null) {
                IBBUmengAnalysis analysisInterface = (IBBUmengAnalysis) instance;
                // The module is registered before its own initModule runs, so one whose
                // initialisation throws still stays in the registry and receives later calls.
                addModuleInfo(moduleType,analysisInterface);
                analysisInterface.initModule(analysisModuleInfoBean);
            }
        } else if (moduleType.equalsIgnoreCase("analysis_aiolos")) {
            //初始化aiolos统计组件
            if(instance != null) {
                IBBAiolosAnalysis analysisInterface = (IBBAiolosAnalysis) instance;
                addModuleInfo(moduleType,analysisInterface);
                analysisInterface.initModule(analysisModuleInfoBean);
            }
        }else if (moduleType.equalsIgnoreCase("analysis_sharjah")) {
            //初始化sharjah统计组件
            if(instance != null) {
                IBBSharjahAnalysis analysisInterface = (IBBSharjahAnalysis) instance;
                addModuleInfo(moduleType,analysisInterface);
                analysisInterface.initModule(analysisModuleInfoBean);
            }
        }else if (moduleType.equalsIgnoreCase("analysis_growingio")) {
            //初始化growingio统计组件
            if(instance != null) {
                IBBGrowingIOAnalysis analysisInterface = (IBBGrowingIOAnalysis) instance;
                addModuleInfo(moduleType,analysisInterface);
                analysisInterface.initModule(analysisModuleInfoBean);
            }
        }else {
            // Reached only for names other than the four recognised types, compared ignoring case.
            throw new AnalysisModuleException("not accept moduleName :"+moduleType + " type init");
        }
    }

    /**
     * 统一页面结束记录方法
     * @param className activity className name
     */
    @Override
    public void onPageEnd(String className) {
        // Page and lifecycle calls always go to every registered module; they take no type filter.
        // With no modules, each of them does nothing.
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.onPageEnd(className);
                }
            }
        }
    }

    /**
     * 统一页面开始记录方法
     * @param className activity className name
     */
    @Override
    public void onPageStart(String className) {
        // Forwards the page start to every module, in the map's iteration order.
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.onPageStart(className);
                }
            }
        }
    }

    /** 统一onPause页面统计方法 */
    @Override
    public void onPause(Context context) {
        // Passes the same Context to each module.
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.onPause(context);
                }
            }
        }
    }

    /** 统一onResume页面统计方法 */
    @Override
    public void onResume(Context context) {
        // Passes the same Context to each module.
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.onResume(context);
                }
            }
        }
    }

    /**
     * Forwards onStart with the same Context to every registered module.
     */
    @Override
    public void onStart(Context context) {
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if (analysisInterface != null) {
                    analysisInterface.onStart(context);
                }
            }
        }
    }

    /**
     * Forwards onStop with the same Context to every registered module.
     */
    @Override
    public void onStop(Context context) {
        if(moduleMap != null && !moduleMap.isEmpty()) {
            Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
            for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                IBBAnalysis analysisInterface = item.getValue();
                if(analysisInterface != null) {
                    analysisInterface.onStop(context);
                }
            }
        }
    }

    /**
     * Synchronized together with addModuleInfo, so a concurrent add cannot interleave with the
     * clearing and nulling. An empty map is left in place rather than nulled. The removed modules
     * are not destroyed.
     */
    public synchronized void removeAllModuleInfo() {
        if(moduleMap != null && !moduleMap.isEmpty()) {
            moduleMap.clear();
            moduleMap = null;
        }
    }

    /**
     * The removal is an exact, case-sensitive key match, and it does not call the module's
     * destroyModule. A null or empty name is ignored.
     */
    public void removeModuleInfo(String moduleName) {
        if(moduleMap != null && !moduleMap.isEmpty() && !TextUtils.isEmpty(moduleName)) {
            moduleMap.remove(moduleName);
        }
    }

    /**
     * Routes an action and target pair the same way as the single-name eventPot: to every module,
     * or to those matching the requested types, ignoring case.
     */
    @Override
    public void eventPot(final  String action, final  String target, final AnalysisModuleTypeMode... moduleType) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if(moduleType == null || moduleType.length <= 0) {
                //调用所有业务组件事件埋点方法
                Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                    IBBAnalysis analysisInterface = item.getValue();
                    if(analysisInterface != null) {
                        analysisInterface.eventPot(action, target);
                    }
                }
            }else {
                for (AnalysisModuleTypeMode type : moduleType) {
                    String moduleName = type.getValue();
                    //调用单个业务组件事件埋点方法
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                        String key = item.getKey();
                        if (key.equalsIgnoreCase(moduleName)) {
                            IBBAnalysis analysisInterface = item.getValue();
                            if (analysisInterface != null) {
                                analysisInterface.eventPot(action, target);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes an event with a single key and value pair, using the same type filtering as the other
     * eventPot overloads.
     */
    @Override
    public void eventPot(final String eventName, final String key, final String value, final AnalysisModuleTypeMode... moduleType) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if(moduleType == null || moduleType.length <= 0) {
                //调用所有业务组件事件埋点方法
                Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                    IBBAnalysis analysisInterface = item.getValue();
                    if(analysisInterface != null) {
                        analysisInterface.eventPot(eventName, key, value);
                    }
                }
            }else {
                for (AnalysisModuleTypeMode type : moduleType) {
                    String moduleName = type.getValue();
                    //调用单个业务组件事件埋点方法
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                        // The local is called keys because the parameter key is still needed for
                        // the event payload.
                        String keys = item.getKey();
                        if (keys.equalsIgnoreCase(moduleName)) {
                            IBBAnalysis analysisInterface = item.getValue();
                            if (analysisInterface != null) {
                                analysisInterface.eventPot(eventName, key, value);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes an event with a map of attributes. The same Map reference is handed to every module
     * that receives the event.
     */
    @Override
    public void eventPot(String eventName, Map<String, String> data, AnalysisModuleTypeMode... moduleType) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if(moduleType == null || moduleType.length <= 0) {
                //调用所有业务组件事件埋点方法
                Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                    IBBAnalysis analysisInterface = item.getValue();
                    if(analysisInterface != null) {
                        // Every module receives the same data object, so any change one module
                        // makes to it is visible to the modules called after it.
                        analysisInterface.eventPot(eventName, data);
                    }
                }
            }else {
                for (AnalysisModuleTypeMode type : moduleType) {
                    String moduleName = type.getValue();
                    //调用单个业务组件事件埋点方法
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                        String keys = item.getKey();
                        if (keys.equalsIgnoreCase(moduleName)) {
                            IBBAnalysis analysisInterface = item.getValue();
                            if (analysisInterface != null) {
                                analysisInterface.eventPot(eventName, data);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes an event with a key and value pair plus an int count, which is passed to each
     * matching module unchanged.
     */
    @Override
    public void eventPot(final String eventName, final String key, final String value, final int num, final AnalysisModuleTypeMode... moduleType) {
        if (moduleMap != null && !moduleMap.isEmpty()) {
            if(moduleType == null || moduleType.length <= 0) {
                //调用所有业务组件事件埋点方法
                Set<Map.Entry<String,IBBAnalysis>> entrySet = moduleMap.entrySet();
                for (Map.Entry<String,IBBAnalysis> item : entrySet) {
                    IBBAnalysis analysisInterface = item.getValue();
                    if(analysisInterface != null) {
                        analysisInterface.eventPot(eventName,key,value,num);
                    }
                }
            }else {
                for (AnalysisModuleTypeMode type : moduleType) {
                    String moduleName = type.getValue();
                    //调用单个业务组件事件埋点方法
                    Set<Map.Entry<String, IBBAnalysis>> entrySet = moduleMap.entrySet();
                    for (Map.Entry<String, IBBAnalysis> item : entrySet) {
                        String keys = item.getKey();
                        // The same first-match, case-insensitive lookup as in the other overloads;
                        // duplicate types in the varargs send the event repeatedly.
                        if (keys.equalsIgnoreCase(moduleName)) {
                            IBBAnalysis analysisInterface = item.getValue();
                            if (analysisInterface != null) {
                                analysisInterface.eventPot(eventName,key,value,num);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
