package torbeRa;

import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.util.Collections;

// Interface para o tipo de objeto PsApi do Windows utilizado navegar por suas DLLs

public interface PsApi extends StdCallLibrary {
  PsApi INSTANCE = Native.loadLibrary("psapi",PsApi.class,
    Platform.isWindows() ? Collections.<String, Object>emptyMap() //stdcall no Windows; a convenção C nos substitutos
    : Collections.<String, Object>singletonMap(Library.OPTION_CALLING_CONVENTION, Function.C_CONVENTION));

  // EnumProcesses => uint(WINAPI * win_EnumProcesses) (uint *pProcessIds, uint cb, uint *BytesReturned);
  public int EnumProcesses (int[] processIds, int cb, IntByReference bytesReturned);

  // EnumProcessModules => uint(WINAPI * win_EnumProcessModules) (uint hProcess, uint *lphModule, uint Cb, uint *lpcbNeeded);
  public int EnumProcessModules (int hProcess, IntByReference lphModule, int cb, IntByReference lpcbNeeded);

  // GetModuleBaseName => uint(WINAPI * win_GetModuleBaseName) (uint hProcess, uint hModule, ushort *lpBaseName, uint nSize);
  public int GetModuleBaseNameW (int hProcess, int hModule, char[] lpBaseName, int nSize);

  // GetModuleFileNameEx => uint(WINAPI * win_GetModuleFileNameEx) (uint hProcess, uint hModule, ushort *lpFilename, uint nSize);   => (*unicode*)
  public int GetModuleFileNameExW (int hProcess, int hModule, char[] lpFilename, int nSize);
}
