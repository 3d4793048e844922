/*
 * Finds the name of the running process and maps process names to pids, using Android framework
 * calls, the Linux /proc tree and shell output. getCurrentProcessName tries four sources in a
 * fixed order and keeps the first non-empty answer in a static field, which isMainProcess compares
 * with the package name. getProcessNameAndIdCacheMap reads /proc/<pid>/status files to resolve a
 * list of names to pids. getRunningProcesses runs a ps command through execCmd and parses each
 * output line into a Process record.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMRProcessUtil {

    /**
     * 当前进程名称
     * */
    private static String currentProcessName;

    /**
     * 执行linux命令
     * */
    public static List<String> execCmd(String[] commands) {
        // All commands go to the standard input of one sh process, one per line, so later commands
        // see the effects of earlier ones such as a cd. The result holds its standard output lines
        // in order, and is empty when commands is null or empty.
        List<String> output = new ArrayList<>();
        if (commands == null || commands.length == 0) {
            return output;
        }
        java.lang.Process process = null;
        DataOutputStream dos = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            dos = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // A null entry is skipped rather than ending the run.
                if (command == null) {
                    continue;
                }
                dos.write(command.getBytes());
                dos.writeBytes("\n");
                dos.flush();
            }
            // The trailing exit makes the shell terminate, which closes its output so the read
            // loop below reaches end of stream instead of blocking.
            dos.writeBytes("exit\n");
            dos.flush();

            // Only standard output is read, so anything written to standard error is not captured;
            // if any step throws, the lines gathered so far are still returned.
            final BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            do{
                line = bufferedReader.readLine();
                if (line != null) {
                    output.add(line);
                }else{
                    break;
                }
            }while (true);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shell is destroyed after reading in every case, including after an exception.
            if (process != null) {
                process.destroy();
            }
        }
        return output;
    }

    /**
     * 获取当前进程名称，依次尝试多种方式并缓存结果
     * */
    public static String getCurrentProcessName(Context context) {
        // Sources in order: Application.getProcessName, the hidden ActivityThread method,
        // /proc/<pid>/cmdline, then ActivityManager's running process list. Each attempt
        // overwrites the cache, so an earlier failure leaves null there until a later source
        // succeeds.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getProcessNameFromFile(android.os.Process.myPid());
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        // The last fallback gives an empty string when no entry matches or the lookup throws, so
        // the method returns "" rather than null when all four sources fail.
        currentProcessName = getProcessNameByRunningAppProcesses(context);
        return currentProcessName;
    }

    /**
     * 通过反射ActivityThread获取当前进程名称
     * */
    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Class.forName with initialize false only loads the class; the static no-argument
            // method is then called reflectively. Any Throwable, such as a missing class or
            // method, yields null.
            final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * 通过Application获取当前进程名称
     * */
    private static String getCurrentProcessNameByApplication() {
        // Application.getProcessName exists only from API 28 (Android P), so older releases return
        // null and fall through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 记录进程名称和对应id
     * @param processNameList 进程名称集合
     * @return 名称和id映射
     * */
    public static Map getProcessNameAndIdCacheMap(List<String> processNameList) {
        // Returns a raw map from each requested name that was found to the Integer pid whose
        // status Name matches it. Names with no match are absent, and a missing or unlistable
        // /proc gives an empty map.
        Map resultMap = new HashMap();

        //待处理列表
        File f = new File("/proc");
        if (!f.exists()) {
            return resultMap;
        }
        String[] processIdArray = f.list();
        if (processIdArray == null) {
            return resultMap;
        }
        Map needDealProcessMap = new HashMap();
        for (String s : processIdArray) { //遍历获取待处理列表
            // Only entry names made of digits, optionally signed, are treated as pids, which skips
            // /proc entries such as self; a pid is kept only if its status file exists at scan
            // time.
            if(s.matches("^[-\\+]?[\\d]*$")){
                File status_file = new File("/proc/" + s + "/status");
                if(status_file.exists()){
                    needDealProcessMap.put(Integer.parseInt(s), status_file);
                }
            }
        }
        //循环待处理列表，查找名称进行对比
        for(Object obj : needDealProcessMap.entrySet()){
            Map.Entry item = (Map.Entry)obj;
            File file = (File) item.getValue();
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                String line;
                // Reads until the "Name:\t" line; if the file ends first, line becomes empty and
                // the entry is skipped.
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        line = "";
                        break;
                    }
                    if (line.startsWith("Name:\t")) {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(line)) {
                    String processName = line.replaceFirst("Name:\t", "");
                    if (TextUtils.isEmpty(processName)) {
                        // This continue leaves the try-with-resources block, so the reader is
                        // still closed.
                        continue;
                    }
                    for (String s : processNameList) {
                        // A requested name longer than 15 characters is cut to its last 15 before
                        // comparing: "com.example.app:remote" (22 characters) is compared as
                        // "mple.app:remote".
                        String comparedName = s.length() > 15 ? s.substring(s.length() - 15, s.length()) : s;
                        if (comparedName.equals(processName)) {
                            // When several pids carry the same name, each match overwrites the
                            // previous one, so the pid kept depends on HashMap iteration order;
                            // the break makes a pid map to at most one requested name.
                            resultMap.put(s, item.getKey());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    /**
     * 根据当前进程pid获取进程名称
     * */
    private static String getProcessNameByRunningAppProcesses(Context context) {
        String processName = "";
        try {
            final int myPid = android.os.Process.myPid();
            // A null list from getRunningAppProcesses throws a NullPointerException here, which is
            // caught and leaves "". If several entries carried this pid, the last one would win.
            for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (info.pid == myPid) {
                    processName = info.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        // True when the process name equals the package name, which is the name Android gives an
        // app's default process; processes declared with their own android:process name give
        // false.
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }

    /**
     * 根据当前进程pid获取进程名称
     * */
    private static String getProcessNameFromFile(int pid) {
        BufferedReader bufferedReader = null;
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content; trim then strips trailing NULs, because String.trim removes every character
            // up to U+0020.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the file cannot be opened or read.
        return null;
    }

    /**
     * 获取运行进程列表
     * */
    public static List<Process> getRunningProcesses() {
        List<Process> processes = new ArrayList<>();
        // The header row is recognised by its column titles and skipped; any other line that
        // throws while parsing is logged and dropped, so the list holds only fully parsed rows. If
        // the command prints nothing to standard output, the list is empty.
        List<String> lines = execCmd(new String[]{"toolbox ps -p -P -x -c"});

        for (String line : lines) {
            try {
                if (line.contains("PID   PPID  VSIZE")) {
                    continue;
                }
                Process process = new Process(line);
                processes.add(process);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processes;
    }

    /**
     * 进程信息bean类
     * */
    public static class Process {
        public final String user;
        public final int uid;
        public final int pid;
        public final int ppid;
        public final long vsize;
        public final long rss;
        public final int priority;
        public final int niceness;
        public final int realTimePriority;
        public final int schedulingPolicy;
        public final int cpu;
        public final String policy;
        public final String wchan;
        public final String pc;
        public final String state;
        public final String name;
        public final long userTime;
        public final long systemTime;

        private Process(String line) {
            // Tokens are taken in order as user, pid, ppid, vsize, rss, cpu, priority, nice,
            // real-time priority, scheduling policy number, policy, wchan, pc, state, name, then
            // user and system times. Both size columns are multiplied by 1024, so a vsize of 2048
            // becomes 2097152.
            final String[] tokens = line.split("\\s+");
            user = tokens[0];
            uid = android.os.Process.getUidForName(user);
            pid = Integer.parseInt(tokens[1]);
            ppid = Integer.parseInt(tokens[2]);
            vsize = Integer.parseInt(tokens[3]) * 1024L;
            rss = Integer.parseInt(tokens[4]) * 1024L;
            cpu = Integer.parseInt(tokens[5]);
            priority = Integer.parseInt(tokens[6]);
            niceness = Integer.parseInt(tokens[7]);
            realTimePriority = Integer.parseInt(tokens[8]);
            schedulingPolicy = Integer.parseInt(tokens[9]);
            // A row with 16 tokens has no policy text, so policy is empty and every later column
            // shifts one index left: wchan is read from token 10 instead of 11.
            int offset = 0;
            if (tokens.length == 16) {
                policy = "";
                offset = -1;
            } else {
                policy = tokens[10];
            }
            wchan = tokens[11 + offset];
            pc = tokens[12 + offset];
            state = tokens[13 + offset];
            name = tokens[14 + offset];
            // Times arrive as tokens such as "(u:12," and "s:3)": the part after the colon,
            // stripped of its comma or parenthesis, is multiplied by 1000, giving 12000 and 3000.
            userTime = Integer.parseInt(tokens[15 + offset].split(":")[1].replace(",", "")) * 1000;
            systemTime = Integer.parseInt(tokens[16 + offset].split(":")[1].replace(")", "")) * 1000;
        }
    }
}
