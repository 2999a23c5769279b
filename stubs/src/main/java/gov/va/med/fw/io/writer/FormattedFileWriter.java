package gov.va.med.fw.io.writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.io.FileSystemResource;

/**
 * Stand-in for the framework's formatted file writer: writes one line per object to the file
 * named by the output folder and file name. A String is written as it is; any other object as the
 * values of the configured properties, in order, joined by the separator, a null value as empty.
 */
public class FormattedFileWriter {

    private String outputFolder;
    private String fileName;
    private String separator = "^";
    private List<String> propertyNames;

    /**
     * The output file. The argument is not used here.
     */
    public FileSystemResource getFileSystemResource(Object context) {
        return new FileSystemResource(new File(outputFolder, fileName));
    }

    /**
     * Starts the file anew with these lines.
     */
    public void writeData(List data) {
        write(data, false);
    }

    public void appendData(List data) {
        write(data, true);
    }

    private void write(List data, boolean append) {
        File file = getFileSystemResource(null).getFile();
        file.getParentFile().mkdirs();
        try {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8"));
            try {
                for (Object o : data) {
                    out.print(format(o));
                    out.print('\n');
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private String format(Object o) {
        if (o instanceof String) {
            return (String) o;
        }
        BeanWrapperImpl bean = new BeanWrapperImpl(o);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < propertyNames.size(); i++) {
            if (i > 0) {
                line.append(separator);
            }
            Object value = bean.getPropertyValue(propertyNames.get(i));
            line.append(value == null ? "" : value);
        }
        return line.toString();
    }

    public void setOutputFolder(String outputFolder) {
        this.outputFolder = outputFolder;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }
}
