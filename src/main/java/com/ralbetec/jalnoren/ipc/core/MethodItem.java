/*
 * Describes one method call that crosses processes: class, method, optional instance name,
 * arguments and declared parameter type names. BBIPCUtil decodes it from JSON in the target
 * process, and getArgs repairs the arguments Gson turned into other types before the reflective
 * call. A blank instanceName selects a static call.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import java.util.Arrays;

/**
 * Describe: 方法封装类。主要用于操作方法
 *
 **/
public class MethodItem {

    public String methodName;
    public String className;
    public Object[] args;
    public String[] paramTypes;

    /**
     * Runtime class names of the constructor arguments, null for null entries; stays null when
     * there are no arguments.
     */
    public String[] argParamTypes;

    public String instanceName;

    public DynamicIPCParam ipcParamBean;


    public MethodItem(String className, String methodName, String[] paramTypes, Object[] arg) {
        this.methodName = methodName;
        this.className = className;
        this.args = arg;
        this.paramTypes = paramTypes;

        // The array is only allocated for a non-empty argument list, so the null check below
        // doubles as the no-arguments exit and keeps the loop away from a null arg.
        if (arg != null && arg.length > 0) {
            argParamTypes = new String[arg.length];
        }
        if (null == argParamTypes) {
            return;
        }
        for (int i = 0; i < arg.length; i++) {
            argParamTypes[i] = arg[i] == null ? null : arg[i].getClass().getName();
        }
    }


    /**
     * 修复参数类型不匹配的问题
     * <p>
     * gson 反序列化时将数值类型转成 double 类型，
     * 这里按声明的参数类型转换回对应的类型
     */
    public void fix() {
        // The outer catch swallows anything the per-argument catch does not, so fix never throws
        // to getArgs.
        try {
            if (args == null || args.length == 0) {
                return;
            }

            // Without exactly one declared type per argument, positions cannot be matched, so args
            // stay as decoded.
            if (paramTypes == null || paramTypes.length != args.length) {
                return;
            }

            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null) {
                    continue;
                }
                String argClass = arg.getClass().getName();
                // An Integer declared as "int" does not match here and falls to the else branch,
                // where Class.forName("int") throws; the catch below logs it and the value stays
                // as it was.
                if (argClass.equals(paramTypes[i])) {
                    continue;
                }
                try {
                    // Example: declared "int" turns a decoded 3.0 into Integer 3, and intValue
                    // truncates, so 2.9 becomes 2; a Double declared as "double" matches no branch
                    // and is left unchanged.
                    if (argClass.equals(Double.class.getName())) {
                        if ("int".equals(paramTypes[i]) || Integer.class.getName().equals(paramTypes[i])) {
                            args[i] = ((Double) args[i]).intValue();
                        } else if ("float".equals(paramTypes[i]) || Float.class.getName().equals(paramTypes[i])) {
                            args[i] = ((Double) args[i]).floatValue();
                        } else if ("long".equals(paramTypes[i]) || Long.class.getName().equals(paramTypes[i])) {
                            args[i] = ((Double) args[i]).longValue();
                        } else if ("short".equals(paramTypes[i]) || Short.class.getName().equals(paramTypes[i])) {
                            args[i] = ((Double) args[i]).shortValue();
                        } else if ("byte".equals(paramTypes[i]) || Byte.class.getName().equals(paramTypes[i])) {
                            args[i] = ((Double) args[i]).byteValue();
                        }
                    } else {
                        // For other types, such as a map Gson produced for a custom object, the
                        // value is written back to JSON and decoded into the declared class.
                        Class<?> clazz = Class.forName(paramTypes[i]);
                        String json = IPCHelper.toJson(args[i]);
                        args[i] = IPCHelper.fromJson(json, clazz);
                    }
                } catch (Throwable e) {
                    // A failed conversion is logged and leaves that argument as it was; the
                    // remaining arguments are still processed.
                    IPCHelper.log("BBIPC","Error:"+e.getMessage());
                }
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * The arguments turned back into the declared parameter types (see fix), as the target
     * process calls the method with them.
     */
    public Object[] getArgs() {
        // fix rewrites args in place, so the returned array is the one stored in this item.
        fix();
        return args;
    }

    public String getRealMethodName() {
        return className + "." + methodName;
    }

    public boolean isStaticMethod() {
        // Null or empty instanceName means static dispatch in BBIPCUtil.reflectMethod.
        return TextUtils.isEmpty(instanceName);
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    @Override
    public String toString() {
        // argParamTypes and instanceName are left out of this text, which BBIPCUtil logs when
        // reflection fails.
        return "MethodItem{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", args=" + Arrays.toString(args) +
                ", paramTypes=" + Arrays.toString(paramTypes) +
                '}';
    }
}
